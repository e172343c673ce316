/*
 * Carries one arrival line item: counts and weights as text, a checked flag, a list of PieceData,
 * and references to the CheckBox, EditText and text views that display it. Because it stores the
 * widgets themselves, callers can read input from them and write results back through them, which
 * ties each object to the views it was bound to. Every accessor is a plain get or set with no
 * validation or conversion.
 */
package com.valtetix.spicejet.model.arrive;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.spicejet.CustomClass.CustomTextView;

import java.util.ArrayList;

public class ArriveData {

    /**
     * All values are kept as String and start as null, so any arithmetic needs parsing and a null
     * check at the caller.
     */
    private String awbNo, arrivePcs, arriveWt, receivedPcs, receivedWt, remPcs, remWts;
    /**
     * Widget references stay null until set, and holding them keeps those views reachable for as
     * long as this object lives.
     */
    private CheckBox mCheckBox;
    private EditText mEdtRecPcs;
    private CustomTextView mTvRemPcs, mTvRemPcsView;
    /**
     * Kept apart from the state of mCheckBox; nothing here copies one into the other.
     */
    private boolean isChecked = false;
    private String manfWets;
    private String mafPcs;
    private String origin;
    private String mainRemainPcs;
    /**
     * Starts as an empty list, so getmArrayList returns a non-null list unless setmArrayList is
     * given null.
     */
    private ArrayList<PieceData> mArrayList = new ArrayList<>();
    private String piecesAawbId;
    private String updatedPiecesCountValidation;
    /**
     * Free-text values with no default; readers must allow for null.
     */
    private String stringComment;


    /**
     * Another view reference, null until setmTvPiecesDetails is called.
     */
    private TextView mTvPiecesDetails;

    public String getUpdatedPiecesCountValidation() {
        return updatedPiecesCountValidation;
    }

    public void setUpdatedPiecesCountValidation(String updatedPiecesCountValidation) {
        this.updatedPiecesCountValidation = updatedPiecesCountValidation;
    }

    public ArrayList<PieceData> getmArrayList() {
        return mArrayList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up here.
     */
    public void setmArrayList(ArrayList<PieceData> mArrayList) {
        this.mArrayList = mArrayList;
    }

    public String getPiecesAawbId() {
        return piecesAawbId;
    }

    public void setPiecesAawbId(String piecesAawbId) {
        this.piecesAawbId = piecesAawbId;
    }

    public TextView getmTvPiecesDetails() {
        return mTvPiecesDetails;
    }

    public void setmTvPiecesDetails(TextView mTvPiecesDetails) {
        this.mTvPiecesDetails = mTvPiecesDetails;
    }

    public String getMainRemainPcs() {
        return mainRemainPcs;
    }

    public void setMainRemainPcs(String mainRemainPcs) {
        this.mainRemainPcs = mainRemainPcs;
    }

    public CustomTextView getmTvRemPcsView() {
        return mTvRemPcsView;
    }

    public String getStringComment() {
        return stringComment;
    }

    public void setStringComment(String stringComment) {
        this.stringComment = stringComment;
    }

    public void setmTvRemPcsView(CustomTextView mTvRemPcsView) {
        this.mTvRemPcsView = mTvRemPcsView;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getMafPcs() {
        return mafPcs;
    }

    public void setMafPcs(String mafPcs) {
        this.mafPcs = mafPcs;
    }

    public String getManfWets() {
        return manfWets;
    }

    public void setManfWets(String manfWets) {
        this.manfWets = manfWets;
    }

    public CustomTextView getmTvRemPcs() {
        return mTvRemPcs;
    }

    public void setmTvRemPcs(CustomTextView mTvRemPcs) {
        this.mTvRemPcs = mTvRemPcs;
    }

    public EditText getmEdtRecPcs() {
        return mEdtRecPcs;
    }

    public void setmEdtRecPcs(EditText mEdtRecPcs) {
        this.mEdtRecPcs = mEdtRecPcs;
    }

    public CheckBox getmCheckBox() {
        return mCheckBox;
    }

    public void setmCheckBox(CheckBox mCheckBox) {
        this.mCheckBox = mCheckBox;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getArrivePcs() {
        return arrivePcs;
    }

    public void setArrivePcs(String arrivePcs) {
        this.arrivePcs = arrivePcs;
    }

    public String getArriveWt() {
        return arriveWt;
    }

    public void setArriveWt(String arriveWt) {
        this.arriveWt = arriveWt;
    }

    public String getReceivedPcs() {
        return receivedPcs;
    }

    public void setReceivedPcs(String receivedPcs) {
        this.receivedPcs = receivedPcs;
    }

    public String getReceivedWt() {
        return receivedWt;
    }

    public void setReceivedWt(String receivedWt) {
        this.receivedWt = receivedWt;
    }

    public String getRemPcs() {
        return remPcs;
    }

    public void setRemPcs(String remPcs) {
        this.remPcs = remPcs;
    }

    public String getRemWts() {
        return remWts;
    }

    public void setRemWts(String remWts) {
        this.remWts = remWts;
    }


}
