/*
 * Holds the three String values mStrMnlNo, mStrPcs and mStrWeight plus a selection flag; it only
 * stores them.
 */
package com.valtetix.spicejet.model;

public class BuildData {

	private String mStrMnlNo;

	private String mStrPcs;

	private String mStrWeight;
	/**
	 * Checked state, false until setChecked is called.
	 */
	private boolean isChecked;

	public String getmStrMnlNo() {
		return mStrMnlNo;
	}

	public void setmStrMnlNo(String mStrMnlNo) {
		this.mStrMnlNo = mStrMnlNo;
	}

	public String getmStrPcs() {
		return mStrPcs;
	}

	public void setmStrPcs(String mStrPcs) {
		this.mStrPcs = mStrPcs;
	}

	public String getmStrWeight() {
		return mStrWeight;
	}

	public void setmStrWeight(String mStrWeight) {
		this.mStrWeight = mStrWeight;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
