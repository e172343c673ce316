/*
 * Mutable holder pairing cart_or_tailno with wt and grossWt strings and an int i, each stored and
 * returned unchanged by plain accessors.
 */
package com.valtetix.spicejet.model.menifest;

public class ManifestModel {

	private String cart_or_tailno;
	private String wt;
	/**
	 * Primitive int, so it reads 0 until setI is called.
	 */
	private int i;
	private String grossWt;

	public String getGrossWt() {
		return grossWt;
	}

	public void setGrossWt(String grossWt) {
		this.grossWt = grossWt;
	}

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}

	public String getCart_or_tailno() {
		return cart_or_tailno;
	}

	public void setCart_or_tailno(String cart_or_tailno) {
		this.cart_or_tailno = cart_or_tailno;
	}

	public String getWt() {
		return wt;
	}

	public void setWt(String wt) {
		this.wt = wt;
	}

}
