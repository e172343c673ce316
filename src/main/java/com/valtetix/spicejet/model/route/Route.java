/*
 * Gson binding for one flight leg. The annotated fields map JSON keys such as FltNumber, FltOrigin
 * and LTID onto Java fields, and the getters and setters pass the values through unchanged. Dates
 * and times stay strings, and nothing here parses them.
 */
package com.valtetix.spicejet.model.route;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Route {

    @SerializedName("FltNumber")
    @Expose
    private String fltNumber;
    @SerializedName("FltOrigin")
    @Expose
    private String fltOrigin;
    @SerializedName("FltDestination")
    @Expose
    private String fltDestination;
    @SerializedName("FltDate")
    @Expose
    private String fltDate;
    @SerializedName("DeptTime")
    @Expose
    private String deptTime;
    @SerializedName("ArrTime")
    @Expose
    private String arrTime;
    @SerializedName("EquipmentNo")
    @Expose
    private String equipmentNo;
    /**
     * Bound from the JSON key LTID. Because it is an Integer, it stays null when the key is
     * absent, so unboxing it to int would then throw NullPointerException.
     */
    @SerializedName("LTID")
    @Expose
    private Integer lTID;

    private String ScheduleID;
    private Integer halts;

    /**
     * getlTID/setlTID and getLTID/setLTID below read and write the same lTID field, so a value set
     * through either pair is seen by both.
     */
    public Integer getlTID() {
        return lTID;
    }

    public void setlTID(Integer lTID) {
        this.lTID = lTID;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public Integer getHalts() {
        return halts;
    }

    public void setHalts(Integer halts) {
        this.halts = halts;
    }

    public Integer getLTID() {
        return lTID;
    }

    public void setLTID(Integer lTID) {
        this.lTID = lTID;
    }

    public String getFltNumber() {
        return fltNumber;
    }

    public void setFltNumber(String fltNumber) {
        this.fltNumber = fltNumber;
    }

    public String getFltOrigin() {
        return fltOrigin;
    }

    public void setFltOrigin(String fltOrigin) {
        this.fltOrigin = fltOrigin;
    }

    public String getFltDestination() {
        return fltDestination;
    }

    public void setFltDestination(String fltDestination) {
        this.fltDestination = fltDestination;
    }

    public String getFltDate() {
        return fltDate;
    }

    public void setFltDate(String fltDate) {
        this.fltDate = fltDate;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

}
