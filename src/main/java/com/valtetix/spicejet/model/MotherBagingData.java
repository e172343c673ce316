/*
 * Holds the state of one AWB entry: its number with and without prefix, origin, counts and weights
 * as strings, a selection flag, a per-piece weight, an EditText for weight, and lists of PieceData
 * and MotherBagList records. No method computes anything; each accessor reads or replaces one
 * field, so callers fill and read it in whatever order they need.
 */
package com.valtetix.spicejet.model;

import android.widget.EditText;

import java.util.ArrayList;

public class MotherBagingData {

    /**
     * Counts and weights here are Strings, so callers parse them and must handle null or
     * non-numeric text themselves.
     */
    private String awbNo;

    private String piecesCount;
    private String awbWt;
    private String AWBID;
    private String mainCalWeight;

    public String getMbPcs() {
        return mbPcs;
    }

    public void setMbPcs(String mbPcs) {
        this.mbPcs = mbPcs;
    }

    private String mbPcs;

    public String getAwbNoWithoutPrefix() {
        return awbNoWithoutPrefix;
    }

    private String awbNoWithoutPrefix;




    public EditText getmWtEditText() {
        return mWtEditText;
    }

    public void setmWtEditText(EditText mWtEditText) {
        this.mWtEditText = mWtEditText;
    }

    /**
     * Holds a live view reference, so this object keeps that EditText reachable for as long as it
     * is itself reachable.
     */
    private EditText mWtEditText;
    private double mSinglePcWt;

    public void setAwbNoWithoutPrefix(String awbNoWithoutPrefix) {
        this.awbNoWithoutPrefix = awbNoWithoutPrefix;
    }

    // Per piece Approx Weight
    public double getmSinglePcWt() {
        // A plain double that stays 0.0 until setmSinglePcWt is called; nothing here derives it
        // from awbWt or piecesCount.
        return mSinglePcWt;
    }

    public void setmSinglePcWt(double mSinglePcWt) {
        this.mSinglePcWt = mSinglePcWt;
    }


    public String getMainCalWeight() {
        return mainCalWeight;
    }

    public void setMainCalWeight(String mainCalWeight) {
        this.mainCalWeight = mainCalWeight;
    }

    private boolean isCheckedAWB;
    /**
     * Both lists start empty, so their getters return null only after a setter is given null.
     * Setters store the caller's list itself, not a copy, so later changes on either side are
     * shared.
     */
    private ArrayList<MotherBagList> motherBagLists=new ArrayList<>();
    private ArrayList<PieceData> mArrayList=new ArrayList<>();

    public String getAwbOrigin() {
        return awbOrigin;
    }

    public void setAwbOrigin(String awbOrigin) {
        this.awbOrigin = awbOrigin;
    }

    private String awbOrigin;

    public String getBookedPieces() {
        return bookedPieces;
    }

    public void setBookedPieces(String bookedPieces) {
        this.bookedPieces = bookedPieces;
    }

    private String bookedPieces;
    private ArrayList<PieceData> mArrayListTotoPieces=new ArrayList<>();



    public ArrayList<PieceData> getmArrayListTotoPieces() {
        return mArrayListTotoPieces;
    }

    public void setmArrayListTotoPieces(ArrayList<PieceData> mArrayListTotoPieces) {
        this.mArrayListTotoPieces = mArrayListTotoPieces;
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

    public String getPiecesCount() {
        return piecesCount;
    }

    public void setPiecesCount(String piecesCount) {
        this.piecesCount = piecesCount;
    }

    public String getAwbWt() {
        return awbWt;
    }

    public void setAwbWt(String awbWt) {
        this.awbWt = awbWt;
    }

    public boolean isCheckedAWB() {
        return isCheckedAWB;
    }

    public void setCheckedAWB(boolean checkedAWB) {
        isCheckedAWB = checkedAWB;
    }

    public String getAWBID() {
        return AWBID;
    }

    public void setAWBID(String AWBID) {
        this.AWBID = AWBID;
    }

    public ArrayList<MotherBagList> getMotherBagLists() {
        return motherBagLists;
    }

    public void setMotherBagLists(ArrayList<MotherBagList> motherBagLists) {
        this.motherBagLists = motherBagLists;
    }
}
