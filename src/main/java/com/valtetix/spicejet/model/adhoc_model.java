/*
 * One AWB row whose number, pieces and weight are fixed by the constructor; the checked and active
 * flags can be set again later.
 */
package com.valtetix.spicejet.model;

/** An AWB offered for ad-hoc assignment to a driver, with its tick box state. */
public class adhoc_model {

	private int id;
	private String awbnumber, pcs, wt;
	private boolean checked, active;

	/**
	 * Nothing is parsed or validated, so pieces and weight stay the text passed in.
	 */
	public adhoc_model(int id, String awbnumber, String pcs, String wt, boolean checked, boolean active) {
		this.id = id;
		this.awbnumber = awbnumber;
		this.pcs = pcs;
		this.wt = wt;
		this.checked = checked;
		this.active = active;
	}

	public String getAwbnumber() {
		return awbnumber;
	}

	public String getPcs() {
		return pcs;
	}

	public String getWt() {
		return wt;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
