/*
 * One dimension line, built in a single constructor call and read back through getters only;
 * nothing shown changes it afterwards.
 */
package com.valtetix.spicejet.model;

/** One dimension line of an AWB: pieces, length, breadth, height, weight, and its ULD. */
public class DimensionModel {

	private int id;
	private String pcs, length, breadth, height;
	private int isBulk;
	private String wt, uldCategory, uldNo, pieceType;

	/**
	 * Values are stored as given, with no parsing or checks, so pieces, sizes and weight stay text
	 * that may be empty or non-numeric; isBulk is an int flag.
	 */
	public DimensionModel(int id, String pcs, String length, String breadth, String height, int isBulk,
			String wt, String uldCategory, String uldNo, String pieceType) {
		this.id = id;
		this.pcs = pcs;
		this.length = length;
		this.breadth = breadth;
		this.height = height;
		this.isBulk = isBulk;
		this.wt = wt;
		this.uldCategory = uldCategory;
		this.uldNo = uldNo;
		this.pieceType = pieceType;
	}

	public String getPcs() {
		return pcs;
	}

	public String getLength() {
		return length;
	}

	public String getBreadth() {
		return breadth;
	}

	public String getHeight() {
		return height;
	}

	public int getIsBulk() {
		return isBulk;
	}

	public String getWt() {
		return wt;
	}

	public String getUldCategory() {
		return uldCategory;
	}

	public String getUldNo() {
		return uldNo;
	}

	public String getPieceType() {
		return pieceType;
	}
}
