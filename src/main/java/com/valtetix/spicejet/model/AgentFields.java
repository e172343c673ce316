/*
 * Holds one agent's code, name and pay mode plus an int id, with plain getters and setters.
 */
package com.valtetix.spicejet.model;

public class AgentFields {
	int id;
	String strAgentCode;
	String strAgentName;
	String strPayMode;

	public AgentFields(int id, String strAgentCode, String strAgentName,
			String strPayMode) {

		this.id = id;
		this.strAgentCode = strAgentCode;
		this.strAgentName = strAgentName;
		this.strPayMode = strPayMode;

	}

	/**
	 * Leaves id at 0, the int default, until setId is called.
	 */
	public AgentFields(String strAgentCode, String strAgentName,
			String strPayMode) {

		this.strAgentCode = strAgentCode;
		this.strAgentName = strAgentName;
		this.strPayMode = strPayMode;

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStrAgentCode() {
		return strAgentCode;
	}

	public void setStrAgentCode(String strAgentCode) {
		this.strAgentCode = strAgentCode;
	}

	public String getStrAgentName() {
		return strAgentName;
	}

	public void setStrAgentName(String strAgentName) {
		this.strAgentName = strAgentName;
	}

	public String getStrPayMode() {
		return strPayMode;
	}

	public void setStrPayMode(String strPayMode) {
		this.strPayMode = strPayMode;
	}

	/**
	 * Joins code and name with a comma, so code AG1 and name Air Freight give AG1,Air Freight. Pay
	 * mode and id are left out, and a null part prints as null.
	 */
	@Override
	public String toString() {
		return strAgentCode + "," + strAgentName;
	}

}
