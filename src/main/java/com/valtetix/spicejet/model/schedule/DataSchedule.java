/*
 * Gson binding for one scheduled flight leg. Each field carries @SerializedName for its JSON key,
 * such as ScheduleID, LegSequence or STATUS, and plain getters and setters pass values through
 * unchanged. Dates and times stay strings in both the short form (FltDate, DeptTime, ArrTime) and
 * the combined form (DepDateTime, ArrDateTime), and nothing here parses or compares them.
 */
package com.valtetix.spicejet.model.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSchedule {

	/**
	 * Held as an Integer here, while Route keeps ScheduleID as a String, so matching the two needs
	 * a conversion such as String.valueOf(scheduleID).
	 */
	@SerializedName("ScheduleID")
	@Expose
	private Integer scheduleID;
	@SerializedName("FltNumber")
	@Expose
	private String fltNumber;
	@SerializedName("FltOrigin")
	@Expose
	private String fltOrigin;
	@SerializedName("FltDestination")
	@Expose
	private String fltDestination;
	@SerializedName("FltDate")
	@Expose
	private String fltDate;
	@SerializedName("ArrTime")
	@Expose
	private String arrTime;
	@SerializedName("DeptTime")
	@Expose
	private String deptTime;
	@SerializedName("LegSequence")
	@Expose
	private Integer legSequence;
	@SerializedName("DepDateTime")
	@Expose
	private String depDateTime;
	@SerializedName("ArrDateTime")
	@Expose
	private String arrDateTime;
	/**
	 * Typed Object, so Gson picks the Java type from the JSON value: a string stays a String, a
	 * number such as 1 becomes the Double 1.0, true becomes a Boolean, and an object becomes a
	 * Map. Callers must check with instanceof before casting.
	 */
	@SerializedName("STATUS")
	@Expose
	private Object sTATUS;
	@SerializedName("AirCraftType")
	@Expose
	private String airCraftType;

	public Integer getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(Integer scheduleID) {
		this.scheduleID = scheduleID;
	}

	public String getFltNumber() {
		return fltNumber;
	}

	public void setFltNumber(String fltNumber) {
		this.fltNumber = fltNumber;
	}

	public String getFltOrigin() {
		return fltOrigin;
	}

	public void setFltOrigin(String fltOrigin) {
		this.fltOrigin = fltOrigin;
	}

	public String getFltDestination() {
		return fltDestination;
	}

	public void setFltDestination(String fltDestination) {
		this.fltDestination = fltDestination;
	}

	public String getFltDate() {
		return fltDate;
	}

	public void setFltDate(String fltDate) {
		this.fltDate = fltDate;
	}

	public String getArrTime() {
		return arrTime;
	}

	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	public String getDeptTime() {
		return deptTime;
	}

	public void setDeptTime(String deptTime) {
		this.deptTime = deptTime;
	}

	public Integer getLegSequence() {
		return legSequence;
	}

	public void setLegSequence(Integer legSequence) {
		this.legSequence = legSequence;
	}

	public String getDepDateTime() {
		return depDateTime;
	}

	public void setDepDateTime(String depDateTime) {
		this.depDateTime = depDateTime;
	}

	public String getArrDateTime() {
		return arrDateTime;
	}

	public void setArrDateTime(String arrDateTime) {
		this.arrDateTime = arrDateTime;
	}

	public Object getSTATUS() {
		return sTATUS;
	}

	public void setSTATUS(Object sTATUS) {
		this.sTATUS = sTATUS;
	}

	public String getAirCraftType() {
		return airCraftType;
	}

	public void setAirCraftType(String airCraftType) {
		this.airCraftType = airCraftType;
	}

}
