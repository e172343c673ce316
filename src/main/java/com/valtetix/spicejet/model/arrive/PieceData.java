/*
 * Models one piece of an AWB: the AWB number, a piece id, the total pieces and several combined id
 * strings, plus flags for selection and for belonging to another flight. Each instance also owns a
 * list of further PieceData, so pieces can be nested to any depth. Every accessor is a plain get
 * or set.
 */
package com.valtetix.spicejet.model.arrive;

import java.util.ArrayList;

public class PieceData {

    private boolean isOtherFlight = false;
    private String awbNo, pieceID, totPieces;
    /**
     * Starts as an empty list; setmArrayList replaces it with the caller's reference, and passing
     * null makes getmArrayList return null.
     */
    private ArrayList<PieceData> mArrayList = new ArrayList<>();
    private String piecesAWBID;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isSelected = false;
    private String awbNoPieceId;
    private String mainAWbWithPieceId;

    public boolean isOtherFlight() {
        return isOtherFlight;
    }

    public void setOtherFlight(boolean otherFlight) {
        isOtherFlight = otherFlight;
    }

    public String getMainAWbWithPieceId() {
        return mainAWbWithPieceId;
    }

    public void setMainAWbWithPieceId(String mainAWbWithPieceId) {
        this.mainAWbWithPieceId = mainAWbWithPieceId;
    }

    public String getAwbNoPieceId() {
        return awbNoPieceId;
    }

    public void setAwbNoPieceId(String awbNoPieceId) {
        this.awbNoPieceId = awbNoPieceId;
    }

    public String getPiecesAWBID() {
        return piecesAWBID;
    }

    public void setPiecesAWBID(String piecesAWBID) {
        this.piecesAWBID = piecesAWBID;
    }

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
