/*
 * A mutable list row filled through setters: pieces and weight as text, the location name, an
 * export flag, and whether its tick box is ticked.
 */
package com.valtetix.spicejet.model;

/** A location where pieces of an AWB lie, with its tick box state. */
public class LocationData {

	private String pcs;
	private String weight;
	private String location;
	private String isEXPORT;
	/**
	 * Starts false, so a new row is unticked until setChecked runs.
	 */
	private boolean checked;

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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setIsEXPORT(String isEXPORT) {
		this.isEXPORT = isEXPORT;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
