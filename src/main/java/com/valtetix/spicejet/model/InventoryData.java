package com.valtetix.spicejet.model;

/** An AWB shown at a warehouse location, with its tick box state. */
public class InventoryData extends CheckedPiecesRow {

	private String awbNo;

	public String getAwbNo() {
		return awbNo;
	}

	public void setAwbNo(String awbNo) {
		this.awbNo = awbNo;
	}

	@Override
	public String getLabel() {
		return awbNo;
	}
}
