/*
 * Holds one ULD row's values as Strings, plus two UI flags, a position index and a numeric weight,
 * with no parsing or validation. It implements Serializable so instances can go through Java
 * object serialization.
 */
package com.valtetix.spicejet.model;

import java.io.Serializable;

public class AcceptUldData implements Serializable{
	private String PcsCount;
	private String ULDNo;
	private String ULDCategory;
	private String PieceType;
	private String ULDWeight;
	private String Length;
	private String Breadth; 
	private String Location;
	private String Height; 
	
	
	/**
	 * Both flags are false until their setters are called.
	 */
	private boolean checked = false;
	private boolean active = false;
	
	private int index;
	
	/**
	 * Numeric weight kept apart from the ULDWeight string; nothing here converts one into the
	 * other, so callers must keep them in step.
	 */
	private double 	weight;
	
	
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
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
	
	public String getLength() {
		return Length;
	}
	public void setLength(String Length) {
		this.Length = Length;
	}
	
	public String getBreadth() {
		return Breadth;
	}
	public void setBreadth(String Breadth) {
		this.Breadth = Breadth;
	}
	public String getHeight() {
		return Height;
	}
	public void setHeight(String Height) {
		this.Height = Height;
	}
	/**
	 * Accessor names differ from their fields: getPccount, getUldnumber, getUldcategory, getPctype
	 * and getWt map to PcsCount, ULDNo, ULDCategory, PieceType and ULDWeight.
	 */
	public String getPccount() {
		return PcsCount;
	}
	public void setPccount(String Pccount) {
		this.PcsCount = Pccount;
	}
	public String getUldnumber() {
		return ULDNo;
	}
	public void setUldnumber(String Uldnumber) {
		this.ULDNo = Uldnumber;
	}
	public String getUldcategory() {
		return ULDCategory;
	}
	public void setUldcategory(String Uldcategory) {
		this.ULDCategory = Uldcategory;
	}
	public String getPctype() {
		return PieceType;
	}
	public void setPctype(String Pctype) {
		this.PieceType = Pctype;
	}
	public String getWt() {
		return ULDWeight;
	}
	public void setWt(String Wt) {
		this.ULDWeight = Wt;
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
	 * Returns Object's default class-name-and-hash text, not the field values.
	 */
	@Override
	public String toString() {
		return (super.toString());
	}


	
	
	
}
