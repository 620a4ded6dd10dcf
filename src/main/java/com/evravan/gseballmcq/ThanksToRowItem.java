/*
 * Holds one person's name, designation, city and mobile number as strings, set by the constructor
 * and read through getters; no setter exists.
 */
package com.evravan.gseballmcq;

/**
 * One thanks-to row: name, designation, city and mobile number.
 */
public class ThanksToRowItem {

	private String name;
	private String designation;
	private String city;
	private String mobileno;

	public ThanksToRowItem(String name, String designation, String city,
			String mobileno) {
		this.name = name;
		this.designation = designation;
		this.city = city;
		this.mobileno = mobileno;
	}

	public String getName() {
		return name;
	}

	public String getDesignation() {
		return designation;
	}

	public String getCity() {
		return city;
	}

	public String getMobileno() {
		return mobileno;
	}
}
