/*
 * Mutable holder for one delivery row: strings for awbNo, pcs, wt, FltNo and FltDate plus a
 * checked flag, each read and written through its own getter and setter with no parsing or
 * validation.
 */
package com.valtetix.spicejet.model.deliver;

public class DeliveryData {
	private String awbNo;
	private String pcs;
	private String wt;
	private String FltNo;
	private String FltDate;

	public String getAwbNo() {
		return awbNo;
	}

	public void setAwbNo(String awbNo) {
		this.awbNo = awbNo;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Starts false, so a new row reads as unchecked until setChecked(true) is called.
	 */
	private boolean isChecked = false;

	public String getPcs() {
		return pcs;
	}

	public void setPcs(String pcs) {
		this.pcs = pcs;
	}

	public String getWt() {
		return wt;
	}

	public void setWt(String wt) {
		this.wt = wt;
	}

	public String getFltNo() {
		return FltNo;
	}

	public void setFltNo(String fltNo) {
		FltNo = fltNo;
	}

	public String getFltDate() {
		return FltDate;
	}

	public void setFltDate(String fltDate) {
		FltDate = fltDate;
	}

}
