/*
 * Carries one row of ULD and AWB detail as plain strings: ULD and house numbers, AWB prefix,
 * number and count, pieces, weights, location, origin, priority, serial number and arrival and
 * receipt status. It implements Serializable so the whole object can be written and read back with
 * Java serialization, and every accessor is a plain get or set.
 */
package com.valtetix.spicejet.model.arrive;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before that change will not read back.
 */
public class SendUldData implements java.io.Serializable {

    /**
     * Every field is a String, which is itself Serializable, so the object serializes with no
     * extra handling; all fields start as null.
     */
    private String uldNo, hawbNo, pcs, wt, isBreak, awbPrefix, awbNumber, awbCount;
    /**
     * The fields that start with a capital letter are set without this., which works because each
     * setter's parameter starts in lower case and so does not shadow the field.
     */
    private String uldPieces, uldWt, scaleWt, qrrivalRemark, ImpLocation, Origin, ImpPriority, IsArrived, IsReceived, SerialNumber, prefixAwbNo;

    public String getPrefixAwbNo() {
        return prefixAwbNo;
    }

    public void setPrefixAwbNo(String prefixAwbNo) {
        this.prefixAwbNo = prefixAwbNo;
    }

    public String getUldNo() {
        return uldNo;
    }

    public void setUldNo(String uldNo) {
        this.uldNo = uldNo;
    }

    public String getHawbNo() {
        return hawbNo;
    }

    public void setHawbNo(String hawbNo) {
        this.hawbNo = hawbNo;
    }

    public String getPcs() {
        return pcs;
    }

    public void setPcs(String pcs) {
        this.pcs = pcs;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getIsBreak() {
        return isBreak;
    }

    public void setIsBreak(String isBreak) {
        this.isBreak = isBreak;
    }

    public String getAwbPrefix() {
        return awbPrefix;
    }

    public void setAwbPrefix(String awbPrefix) {
        this.awbPrefix = awbPrefix;
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public void setAwbNumber(String awbNumber) {
        this.awbNumber = awbNumber;
    }

    public String getAwbCount() {
        return awbCount;
    }

    public void setAwbCount(String awbCount) {
        this.awbCount = awbCount;
    }

    public String getUldPieces() {
        return uldPieces;
    }

    public void setUldPieces(String uldPieces) {
        this.uldPieces = uldPieces;
    }

    public String getUldWt() {
        return uldWt;
    }

    public void setUldWt(String uldWt) {
        this.uldWt = uldWt;
    }

    public String getScaleWt() {
        return scaleWt;
    }

    public void setScaleWt(String scaleWt) {
        this.scaleWt = scaleWt;
    }

    public String getQrrivalRemark() {
        return qrrivalRemark;
    }

    public void setQrrivalRemark(String qrrivalRemark) {
        this.qrrivalRemark = qrrivalRemark;
    }

    public String getImpLocation() {
        return ImpLocation;
    }

    public void setImpLocation(String impLocation) {
        ImpLocation = impLocation;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getImpPriority() {
        return ImpPriority;
    }

    public void setImpPriority(String impPriority) {
        ImpPriority = impPriority;
    }

    public String getIsArrived() {
        return IsArrived;
    }

    public void setIsArrived(String isArrived) {
        IsArrived = isArrived;
    }

    public String getIsReceived() {
        return IsReceived;
    }

    public void setIsReceived(String isReceived) {
        IsReceived = isReceived;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }
}
