package com.valtetix.spicejet.model;

/** A row of a tick-box list that shows pieces and weight: a house AWB, or an AWB at a location. */
public abstract class CheckedPiecesRow {

	private String pcs, weight;
	private boolean checked;

	/** What the row's tick box reads. */
	public abstract String getLabel();

	public String getPcs() {
		return pcs;
	}

	public void setPcs(String pcs) {
		this.pcs = pcs;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
