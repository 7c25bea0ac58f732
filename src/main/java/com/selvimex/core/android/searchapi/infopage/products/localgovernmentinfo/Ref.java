/*
 * Mutable holder pairing a heading id with its text; LocalGovernmentInfo.getRefs yields one per
 * entry.
 */
package com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo;

public class Ref {

	private String headingId;
	private String text;

	public String getHeadingId() {
		return headingId;
	}

	public String getText() {
		return text;
	}

	public void setHeadingId(String headingId) {
		this.headingId = headingId;
	}

	public void setText(String text) {
		this.text = text;
	}

}
