/*
 * Mutable data object for a spam report: phone number, country, company type and known flag. It
 * has only the default constructor, so each field starts null or false until it is set.
 */
package com.selvimex.core.android.lookup.spam.rest;

public class SpamReportBody {
	private String phoneNumber;
	private String country;
	private String companyType;
	private boolean known;

	public String getCompanyType() {
		return companyType;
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

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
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
