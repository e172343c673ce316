/*
 * Holds one AWB's data as Strings: number, pieces, weights, origin and ID. It also keeps a checked
 * flag, a per-piece weight, an EditText reference and three lists. The lists start empty, and
 * their getters return the live list, so changes a caller makes to a returned list change this
 * object. The setters replace a list with the caller's own. No method computes anything, so
 * weights and counts are stored as given and never cross-checked.
 */
package com.valtetix.spicejet.model;

import android.widget.EditText;

import java.util.ArrayList;

public class CloneMotherBagObj {

	/**
	 * MotherBagList entries for this AWB; empty rather than null unless a setter passes null.
	 */
	private ArrayList<MotherBagList> motherBagLists = new ArrayList<MotherBagList>();
	private ArrayList<PieceData> mArrayList = new ArrayList<PieceData>();
	private String awbNo, piecesCount, awbWt;
	private String AWBID;
	private String mainCalWeight;
	
	public String getAwbNoWithoutPrefix() {
		return awbNoWithoutPrefix;
	}

	public void setAwbNoWithoutPrefix(String awbNoWithoutPrefix) {
		this.awbNoWithoutPrefix = awbNoWithoutPrefix;
	}

	public double getmSinglePcWt() {
		return mSinglePcWt;
	}

	public void setmSinglePcWt(double mSinglePcWt) {
		this.mSinglePcWt = mSinglePcWt;
	}

	public EditText getmWtEditText() {
		return mWtEditText;
	}

	public void setmWtEditText(EditText mWtEditText) {
		this.mWtEditText = mWtEditText;
	}

	private String awbNoWithoutPrefix;
	
	/**
	 * Weight of one piece as a double, separate from the String weights; nothing here derives it
	 * from awbWt and piecesCount.
	 */
	private double mSinglePcWt;
	/**
	 * Holds a view reference, so an instance kept after its screen is gone still keeps that view
	 * and its Context in memory.
	 */
	private EditText mWtEditText;

	public String getMbPcs() {
		return mbPcs;
	}

	public void setMbPcs(String mbPcs) {
		this.mbPcs = mbPcs;
	}

	private String mbPcs;
	
	
	

	public String getMainCalWeight() {
		return mainCalWeight;
	}

	public void setMainCalWeight(String mainCalWeight) {
		this.mainCalWeight = mainCalWeight;
	}

	private String awbOrigin;
	
	private String bookedPieces;
	/**
	 * CloneObjMotherBagPiece entries; starts empty like the other two lists.
	 */
	private ArrayList<CloneObjMotherBagPiece> mArrayListTotoPieces = new ArrayList<CloneObjMotherBagPiece>();
	
	
	public String getAwbOrigin() {
		return awbOrigin;
	}

	public void setAwbOrigin(String awbOrigin) {
		this.awbOrigin = awbOrigin;
	}

	public String getBookedPieces() {
		return bookedPieces;
	}

	public void setBookedPieces(String bookedPieces) {
		this.bookedPieces = bookedPieces;
	}

	public ArrayList<CloneObjMotherBagPiece> getmArrayListTotoPieces() {
		return mArrayListTotoPieces;
	}

	public void setmArrayListTotoPieces(
			ArrayList<CloneObjMotherBagPiece> mArrayListTotoPieces) {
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

	/**
	 * False until setCheckedAWB is called.
	 */
	private boolean isCheckedAWB;

	public boolean isCheckedAWB() {
		return isCheckedAWB;
	}

	public void setCheckedAWB(boolean isCheckedAWB) {
		this.isCheckedAWB = isCheckedAWB;
	}

	public String getAWBID() {
		return AWBID;
	}

	/**
	 * The parameter is named aWBID, so the assignment needs no this. prefix and still writes the
	 * field.
	 */
	public void setAWBID(String aWBID) {
		AWBID = aWBID;
	}

	public ArrayList<MotherBagList> getMotherBagLists() {
		return motherBagLists;
	}

	public void setMotherBagLists(ArrayList<MotherBagList> motherBagLists) {
		this.motherBagLists = motherBagLists;
	}
}
