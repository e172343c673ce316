/*
 * Holds one AWB row's number, pieces, gross weight and isUld value as Strings, plus two selection
 * flags and an index.
 */
package com.valtetix.spicejet.model;

public class BuilduldModel{
	private String AWBNo;
	private String Pieces;
	private String GWeight;
	/**
	 * A String rather than a boolean; this class never reads its text, so callers decide which
	 * values mean yes.
	 */
	private String isUld;
	
	
	private boolean checked = false;
	private boolean active = false;
	
	private int index;
	
	
	public String getIsUld() {
		return isUld;
	}
	public void setIsUld(String strIsUld) {
		this.isUld = strIsUld;
	}
	
	/**
	 * getI and setI read and write the index field.
	 */
	public int getI() {
		return index;
	}
	public void setI(int i) {
		this.index = i;
	} 
	
	
	public String getAWBNo() {
		return AWBNo;
	}
	public void setAWBNo(String AWBNo) {
		this.AWBNo = AWBNo;
	}
	public String getPieces() {
		return Pieces;
	}
	public void setPieces(String Pieces) {
		this.Pieces = Pieces;
	}
	public String getGWeight() {
		return GWeight;
	}
	public void setGWeight(String GWeight) {
		this.GWeight = GWeight;
	}
	
	
	
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * Returns Object's default identity text, not the AWB data.
	 */
	@Override
	public String toString() {
		return (super.toString());
	}

	
	 
}
