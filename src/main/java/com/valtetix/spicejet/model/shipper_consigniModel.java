/*
 * One party record, fixed at construction and read through getters: name, telephone, address with
 * pincode, city, state and country, account code and email. toString returns only the name, so a
 * list that shows these objects as text shows just the name.
 */
package com.valtetix.spicejet.model;

/** A shipper or consignee of the agent, as the booking form's name fields suggest them. */
public class shipper_consigniModel {

	private int id;
	private String name, telephone_number, address, pincode, city, state, country, accountcode, email;

	public shipper_consigniModel(int id, String name, String telephone_number, String address, String pincode,
			String city, String state, String country, String accountcode, String email) {
		this.id = id;
		this.name = name;
		this.telephone_number = telephone_number;
		this.address = address;
		this.pincode = pincode;
		this.city = city;
		this.state = state;
		this.country = country;
		this.accountcode = accountcode;
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public String getTelephone_number() {
		return telephone_number;
	}

	public String getAddress() {
		return address;
	}

	public String getPincode() {
		return pincode;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getCountry() {
		return country;
	}

	public String getAccountcode() {
		return accountcode;
	}

	public String getEmail() {
		return email;
	}

	/** The text of the suggestion row. */
	@Override
	public String toString() {
		// A null name returns null here, and parties that share a name show the same text.
		return name;
	}
}
