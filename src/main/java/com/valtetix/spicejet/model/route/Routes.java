/*
 * Mutable pair of a flight number and a schedule id, both strings, with no Gson annotations; the
 * setters store values unchanged.
 */
package com.valtetix.spicejet.model.route;

public class Routes {

	private String fltNumber;
	private String ScheduleId;

	public String getFltNumber() {
		return fltNumber;
	}

	public void setFltNumber(String fltNumber) {
		this.fltNumber = fltNumber;
	}

	public String getScheduleId() {
		return ScheduleId;
	}

	public void setScheduleId(String scheduleId) {
		ScheduleId = scheduleId;
	}

}
