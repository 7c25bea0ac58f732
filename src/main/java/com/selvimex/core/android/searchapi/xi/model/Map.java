/*
 * Jackson-bound holder of one text value, ignoring unknown JSON keys; its simple name hides
 * java.util.Map for code in this package.
 */
package com.selvimex.core.android.searchapi.xi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Map {

	String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
