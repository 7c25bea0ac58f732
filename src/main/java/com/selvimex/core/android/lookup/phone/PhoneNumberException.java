/*
 * Checked exception with a message, thrown by CountryCodeResolver for codes and countries outside
 * the three it supports.
 */
package com.selvimex.core.android.lookup.phone;

/**
 * A phone number whose country can't be worked out or isn't supported.
 */
public class PhoneNumberException extends Exception {

	private static final long serialVersionUID = 1L;

	public PhoneNumberException(String message) {
		super(message);
	}
}
