/*
 * Mutable data object carrying a phone number, a country and a known flag for a block-caller
 * report. The constructor sets all three, and setters can change them later.
 */
package com.selvimex.core.android.lookup.spam.rest;

public class BlockCallerReportBody {
	private String phoneNumber;
	private String country;
	private boolean known;

	public BlockCallerReportBody(String phoneNumber, String country, boolean known) {
		this.phoneNumber = phoneNumber;
		this.country = country;
		this.known = known;
	}

	public String getCountry() {
		return country;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public boolean isKnown() {
		return known;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setKnown(boolean known) {
		this.known = known;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
