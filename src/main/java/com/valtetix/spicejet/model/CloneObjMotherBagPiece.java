/*
 * Holds one piece's identifiers as Strings: its AWB number, piece ID, total pieces and several
 * combined IDs. It also keeps three flags for selection, mother-bag membership and whether the
 * piece belongs to another flight. All flags start false and change only through their setters,
 * and the class computes nothing.
 */
package com.valtetix.spicejet.model;

import java.util.ArrayList;

public class CloneObjMotherBagPiece {

	/**
	 * Starts empty; getmArrayList returns the live list and setmArrayList replaces it.
	 */
	private ArrayList<PieceData> mArrayList = new ArrayList<PieceData>();

	private String awbNo, pieceID;
	private String totPieces;
	private String AWBID;
	private boolean isSelected = false;
	private boolean isAddedToMotherBag = false;
	private boolean isOtherFlight = false;
	
	public boolean isOtherFlight() {
		return isOtherFlight;
	}

	public void setOtherFlight(boolean isOtherFlight) {
		this.isOtherFlight = isOtherFlight;
	}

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

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getAWBID() {
		return AWBID;
	}

	public void setAWBID(String aWBID) {
		AWBID = aWBID;
	}

	/**
	 * Reads isAddedToMotherBag; it is named with get rather than is, unlike the other two flag
	 * getters.
	 */
	public boolean getAddedToMotherBag() {
		return isAddedToMotherBag;
	}

	public void setAddedToMotherBag(boolean isAddedToMotherBag) {
		this.isAddedToMotherBag = isAddedToMotherBag;
	}
}
