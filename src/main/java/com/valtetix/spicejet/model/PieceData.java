/*
 * Carries one piece's identifiers and UI flags: AWB number, piece id, several id strings, a total
 * pieces count, and three booleans for selected, other-flight and added-to-mother-bag state. It
 * also holds a nested list of PieceData, so one instance can group others. All identifiers and
 * counts are Strings, and each accessor just reads or replaces one field.
 */
package com.valtetix.spicejet.model;

import java.util.ArrayList;

public class PieceData {

    private String awbNo;

    private String pieceID;

    public boolean isOtherFlight() {
        return isOtherFlight;
    }

    public void setOtherFlight(boolean otherFlight) {
        isOtherFlight = otherFlight;
    }

    /**
     * The three flags start false, so a new piece reads as unselected, not other-flight and not
     * added until a setter says otherwise.
     */
    private boolean isOtherFlight=false;

    public String getMainAWbWithPieceId() {
        return mainAWbWithPieceId;
    }

    public void setMainAWbWithPieceId(String mainAWbWithPieceId) {
        this.mainAWbWithPieceId = mainAWbWithPieceId;
    }

    private String mainAWbWithPieceId;

    public String getAwbNoPieceId() {
        return awbNoPieceId;
    }

    public void setAwbNoPieceId(String awbNoPieceId) {
        this.awbNoPieceId = awbNoPieceId;
    }

    private String awbNoPieceId;

    public String getPiecesAWBID() {
        return piecesAWBID;
    }

    public void setPiecesAWBID(String piecesAWBID) {
        this.piecesAWBID = piecesAWBID;
    }

    private String piecesAWBID;

    /**
     * Starts empty rather than null; setmArrayList stores the given list itself, so changes
     * through either reference are seen by both.
     */
    private ArrayList<PieceData> mArrayList=new ArrayList<>();

    public ArrayList<PieceData> getmArrayList() {
        return mArrayList;
    }

    public void setmArrayList(ArrayList<PieceData> mArrayList) {
        this.mArrayList = mArrayList;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getPieceID() {
        return pieceID;
    }

    public void setPieceID(String pieceID) {
        this.pieceID = pieceID;
    }

    public String getTotPieces() {
        return totPieces;
    }

    public void setTotPieces(String totPieces) {
        this.totPieces = totPieces;
    }

    private String totPieces;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected=false;


    public String getAWBID() {
        return AWBID;
    }

    public void setAWBID(String AWBID) {
        this.AWBID = AWBID;
    }

    private String AWBID;

    private boolean isAddedToMotherBag=false;

    /**
     * Named with get rather than is, unlike the other boolean accessors here.
     */
    public boolean getAddedToMotherBag() {
        return isAddedToMotherBag;
    }

    public void setAddedToMotherBag(boolean addedToMotherBag) {
        isAddedToMotherBag = addedToMotherBag;
    }
}
