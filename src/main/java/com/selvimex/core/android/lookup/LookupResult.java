/*
 * Immutable holder that pairs a looked-up number with the contact returned for it. Both fields are
 * set once in the constructor and are only read after that.
 */
package com.selvimex.core.android.lookup;

import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.phone.PhoneNumber;

/**
 * The contact found (or not found) for a looked-up number.
 */
public class LookupResult {

	private final Contact contact;
	private final PhoneNumber phoneNumber;

	public LookupResult(Contact contact, PhoneNumber phoneNumber) {
		this.contact = contact;
		this.phoneNumber = phoneNumber;
	}

	public Contact getContact() {
		return contact;
	}

	public PhoneNumber getPhoneNumber() {
		return phoneNumber;
	}
}
