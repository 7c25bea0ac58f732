/*
 * Mutable bean for one person search hit that implements Listing, so it can be returned from a
 * SearchResultModel. It groups addresses, company, ealiases, person info, phone numbers,
 * presentation, a type string and the record id.
 */
package com.selvimex.core.android.searchapi.partnerapi3.model.person.basic;

import com.selvimex.core.android.searchapi.Listing;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class Record implements Listing {
	private PersonAddress[] addresses;
	private Company company;
	private Ealias[] ealiases;
	private PersonInfo personInfo;
	private PhoneNumber[] phoneNumbers;
	private PersonPresentation presentation;
	/**
	 * Backs both getId and getRecord_id; there is no separate id field.
	 */
	private String record_id;
	private String type;

	public PersonAddress[] getAddresses() {
		return addresses;
	}

	public Company getCompany() {
		return company;
	}

	public Ealias[] getEaliases() {
		return ealiases;
	}

	@JsonIgnore
	public String getId() {
		return record_id;
	}

	public PersonInfo getPersonInfo() {
		return personInfo;
	}

	public PhoneNumber[] getPhoneNumbers() {
		return phoneNumbers;
	}

	public PersonPresentation getPresentation() {
		return presentation;
	}

	public String getRecord_id() {
		return record_id;
	}

	public String getType() {
		return type;
	}

	public void setAddresses(PersonAddress[] addresses) {
		this.addresses = addresses;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public void setEaliases(Ealias[] ealiases) {
		this.ealiases = ealiases;
	}

	public void setPersonInfo(PersonInfo personInfo) {
		this.personInfo = personInfo;
	}

	public void setPhoneNumbers(PhoneNumber[] phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public void setPresentation(PersonPresentation presentation) {
		this.presentation = presentation;
	}

	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public void setType(String type) {
		this.type = type;
	}


}
