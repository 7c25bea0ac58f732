/*
 * Mutable bean of a person's presentation details: birthday, employer, name day, a role id and
 * images, each reached through a plain getter and setter pair with no checks.
 */
package com.selvimex.core.android.searchapi.partnerapi3.model.person.basic;

public class PersonPresentation {
	/**
	 * Dates are kept as raw strings; nothing here parses them or validates their format.
	 */
	private String birthday;
	private String employedBy;
	private SelvimexImage[] images;
	private String nameDay;
	private String proffRoleId;

	public String getBirthday() {
		return birthday;
	}

	public String getEmployedBy() {
		return employedBy;
	}

	public SelvimexImage[] getImages() {
		return images;
	}

	public String getNameDay() {
		return nameDay;
	}

	public String getProffRoleId() {
		return proffRoleId;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setEmployedBy(String employedBy) {
		this.employedBy = employedBy;
	}

	public void setImages(SelvimexImage[] images) {
		this.images = images;
	}

	public void setNameDay(String nameDay) {
		this.nameDay = nameDay;
	}

	public void setProffRoleId(String proffRoleId) {
		this.proffRoleId = proffRoleId;
	}
}
