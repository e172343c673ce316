/*
 * Maps one record of a JSON payload onto Java fields through Gson: each @SerializedName gives the
 * exact JSON key, so field and accessor names can change freely but the key strings cannot. Every
 * field is a boxed type or Object, so a key that is absent or JSON null leaves the field null, and
 * the getters hand that null back. Gson reads and writes the fields directly rather than through
 * these accessors.
 */
package com.valtetix.spicejet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MotherBagList {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("AWBID")
    @Expose
    private Integer aWBID;
    @SerializedName("AWBPrefix")
    @Expose
    private String aWBPrefix;
    @SerializedName("AWBNumber")
    @Expose
    private String aWBNumber;
    @SerializedName("PieceId")
    @Expose
    private Integer pieceId;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string stays a
     * String, a number becomes a Double (5 arrives as 5.0), and an object becomes a map. Callers
     * must check the type before casting.
     */
    @SerializedName("ReceptacleID")
    @Expose
    private Object receptacleID;
    @SerializedName("OPSFltNo")
    @Expose
    private String oPSFltNo;
    /**
     * Kept as the raw JSON string; no date parsing happens here, so format checks fall to the
     * caller.
     */
    @SerializedName("OPSFltDt")
    @Expose
    private String oPSFltDt;
    @SerializedName("OPSBy")
    @Expose
    private String oPSBy;
    @SerializedName("OPSStation")
    @Expose
    private String oPSStation;
    @SerializedName("OperationType")
    @Expose
    private String operationType;
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    /**
     * Integer, not int: assigning it to an int when the key was missing throws
     * NullPointerException on unboxing.
     */
    @SerializedName("IdentificationNo")
    @Expose
    private Integer identificationNo;
    /**
     * Object like receptacleID, with the same rule that the JSON value picks the type.
     */
    @SerializedName("MeasureUnit")
    @Expose
    private Object measureUnit;
    @SerializedName("PieceType")
    @Expose
    private String pieceType;
    /**
     * Object as well; the JSON value decides whether a String, Double or map is stored.
     */
    @SerializedName("CommCode")
    @Expose
    private Object commCode;
    @SerializedName("UpdatedOn")
    @Expose
    private String updatedOn;
    @SerializedName("UpdatedBy")
    @Expose
    private String updatedBy;
    /**
     * Boxed Boolean, so getIsActive can return null as well as true or false; test it with
     * Boolean.TRUE.equals rather than by unboxing.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public Integer getAWBID() {
        return aWBID;
    }

    public void setAWBID(Integer aWBID) {
        this.aWBID = aWBID;
    }

    public String getAWBPrefix() {
        return aWBPrefix;
    }

    public void setAWBPrefix(String aWBPrefix) {
        this.aWBPrefix = aWBPrefix;
    }

    public String getAWBNumber() {
        return aWBNumber;
    }

    public void setAWBNumber(String aWBNumber) {
        this.aWBNumber = aWBNumber;
    }

    public Integer getPieceId() {
        return pieceId;
    }

    public void setPieceId(Integer pieceId) {
        this.pieceId = pieceId;
    }

    public Object getReceptacleID() {
        return receptacleID;
    }

    public void setReceptacleID(Object receptacleID) {
        this.receptacleID = receptacleID;
    }

    public String getOPSFltNo() {
        return oPSFltNo;
    }

    public void setOPSFltNo(String oPSFltNo) {
        this.oPSFltNo = oPSFltNo;
    }

    public String getOPSFltDt() {
        return oPSFltDt;
    }

    public void setOPSFltDt(String oPSFltDt) {
        this.oPSFltDt = oPSFltDt;
    }

    public String getOPSBy() {
        return oPSBy;
    }

    public void setOPSBy(String oPSBy) {
        this.oPSBy = oPSBy;
    }

    public String getOPSStation() {
        return oPSStation;
    }

    public void setOPSStation(String oPSStation) {
        this.oPSStation = oPSStation;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public Integer getIdentificationNo() {
        return identificationNo;
    }

    public void setIdentificationNo(Integer identificationNo) {
        this.identificationNo = identificationNo;
    }

    public Object getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(Object measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getPieceType() {
        return pieceType;
    }

    public void setPieceType(String pieceType) {
        this.pieceType = pieceType;
    }

    public Object getCommCode() {
        return commCode;
    }

    public void setCommCode(Object commCode) {
        this.commCode = commCode;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
