/*
 * One charge row: the constructor fixes the charge head's code, its name and the amount, and only
 * the checked and active flags change later.
 */
package com.valtetix.spicejet.model;

/** An other charge (charge head and amount) of an AWB, with its tick box state. */
public class oc_model {

	private int id;
	/**
	 * charge holds the amount as text, unparsed, exactly as the constructor received it.
	 */
	private String chargehead_code, chargehead_name, charge;
	private boolean checked, active;

	public oc_model(int id, String chargehead_code, String chargehead_name, String charge, boolean checked,
			boolean active) {
		this.id = id;
		this.chargehead_code = chargehead_code;
		this.chargehead_name = chargehead_name;
		this.charge = charge;
		this.checked = checked;
		this.active = active;
	}

	public String getChargehead_code() {
		return chargehead_code;
	}

	public String getChargehead_name() {
		return chargehead_name;
	}

	public String getCharge() {
		return charge;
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
