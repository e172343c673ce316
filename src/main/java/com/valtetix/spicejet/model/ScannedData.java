/*
 * Records one scan result: AWB numbers, several id strings, an int count, flags for scanned and
 * other-flight state, and two validation strings. A nested list of ScannedData lets one record
 * hold others. Each accessor reads or replaces one field, and nothing is validated or derived
 * here.
 */
package com.valtetix.spicejet.model;

import java.util.ArrayList;

public class ScannedData {

    private String awbNo;
    private String id;
    /**
     * Primitive int defaulting to 0, unlike the String fields, which stay null until set.
     */
    private int count;
    private String mainAWbNo;

    public String getPiecesAwbId() {
        return piecesAwbId;
    }

    public void setPiecesAwbId(String piecesAwbId) {
        this.piecesAwbId = piecesAwbId;
    }

    private String piecesAwbId;
    private String mainPieceId;

    public String getScanedAWBPieceId() {
        return scanedAWBPieceId;
    }

    public void setScanedAWBPieceId(String scanedAWBPieceId) {
        this.scanedAWBPieceId = scanedAWBPieceId;
    }

    private String scanedAWBPieceId;

    public String getMainPieceId() {
        return mainPieceId;
    }

    public void setMainPieceId(String mainPieceId) {
        this.mainPieceId = mainPieceId;
    }

    /**
     * Created empty, so getmArrayList returns null only after setmArrayList is given null; the
     * setter keeps the caller's list, not a copy.
     */
    private ArrayList<ScannedData> mArrayList=new ArrayList<>();

    public ArrayList<ScannedData> getmArrayList() {
        return mArrayList;
    }

    public void setmArrayList(ArrayList<ScannedData> mArrayList) {
        this.mArrayList = mArrayList;
    }

    public String getMainAWbNo() {
        return mainAWbNo;
    }

    public void setMainAWbNo(String mainAWbNo) {
        this.mainAWbNo = mainAWbNo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public boolean isScannedFlg() {
        return isScannedFlg;
    }

    public void setScannedFlg(boolean scannedFlg) {
        isScannedFlg = scannedFlg;
    }

    /**
     * Both boolean flags start false, so a new record reads as not scanned until
     * setScannedFlg(true) is called.
     */
    private boolean isScannedFlg=false;

    public String getCheckValidationForCount() {
        return checkValidationForCount;
    }

    public void setCheckValidationForCount(String checkValidationForCount) {
        this.checkValidationForCount = checkValidationForCount;
    }

    /**
     * Stored and returned as given text; any comparison with count is left to callers.
     */
    private String checkValidationForCount;

    public boolean isOtherFlightId() {
        return isOtherFlightId;
    }

    public void setOtherFlightId(boolean otherFlightId) {
        isOtherFlightId = otherFlightId;
    }

    private boolean isOtherFlightId=false;

    public String getUpdatedPiecesCountValidation() {
        return updatedPiecesCountValidation;
    }

    public void setUpdatedPiecesCountValidation(String updatedPiecesCountValidation) {
        this.updatedPiecesCountValidation = updatedPiecesCountValidation;
    }

    private String updatedPiecesCountValidation;
}
