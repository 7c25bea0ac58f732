/*
 * All state lives in one private SharedPreferences file, so separate instances over the same
 * context see the same values. Each write uses apply, which updates memory at once and disk later.
 * For a call, the order is clear, then saveNumber and saveContact, then markLookupFailed if the
 * lookup fails. Because saveNumber resets the failure flag, that order matters.
 */
package com.selvimex.core.android.lookup;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvimex.core.android.contact.ContactBundle;
import com.selvimex.core.android.contact.model.Contact;

/**
 * Keeps the latest looked-up caller between the lookup service, the popup and the post-call
 * screen, with the caller-ID and post-call switches, and the names that SMS senders' lookups found.
 */
public class CallerStore {

	private static final String CONTACT = "contact";
	private static final String NUMBER = "number";
	private static final String FAILED = "lookupFailed";
	private static final String CALLER_ID_ENABLED = "callerIdEnabled";
	private static final String POST_CALL_ENABLED = "postCallScreenEnabled";
	private static final String SMS_NAME = "smsName:";

	private final SharedPreferences prefs;

	public CallerStore(Context context) {
		prefs = context.getSharedPreferences("com.selvimex.core.android.lookup.CallerStore", Context.MODE_PRIVATE);
	}

	public void clear() {
		// Leaves the two switches and all SMS names in place.
		prefs.edit().remove(CONTACT).remove(NUMBER).remove(FAILED).apply();
	}

	public void saveContact(Contact contact) {
		prefs.edit().putString(CONTACT, ContactBundle.toString(contact)).apply();
	}

	public void saveNumber(String number) {
		// Clearing the failure flag here means a failure has to be marked after the number is
		// saved.
		prefs.edit().putString(NUMBER, number).putBoolean(FAILED, false).apply();
	}

	public void markLookupFailed() {
		prefs.edit().putBoolean(FAILED, true).apply();
	}

	/**
	 * The number of the caller to show after hang-up, or null when its lookup failed.
	 */
	public String getPostCallNumber() {
		// Also null when no number was saved.
		return prefs.getBoolean(FAILED, false) ? null : prefs.getString(NUMBER, null);
	}

	public String getLastCallerNumber() {
		return prefs.getString(NUMBER, null);
	}

	public void saveSmsName(String number, String name) {
		// The key is the prefix plus the number, e.g. smsName:12345. A second save for the same
		// number overwrites the name.
		prefs.edit().putString(SMS_NAME + number, name).apply();
	}

	public String getSmsName(String number) {
		return prefs.getString(SMS_NAME + number, null);
	}

	public String getContactString() {
		return prefs.getString(CONTACT, null);
	}

	public boolean isCallerIdEnabled() {
		// Defaults to true while unset, and no method of this class writes either switch.
		return prefs.getBoolean(CALLER_ID_ENABLED, true);
	}

	public boolean isPostCallScreenEnabled() {
		return prefs.getBoolean(POST_CALL_ENABLED, true);
	}
}
