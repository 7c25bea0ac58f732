/*
 * Keeps both bounds as raw strings; OpeningStateHelper parses them and skips any interval whose
 * times it can't read.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

/**
 * One opening interval of a day, as "HH:mm" times.
 */
public class OpenEntity {
	private String from;
	private String to;

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
