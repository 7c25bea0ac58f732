/*
 * Builds a contacts-insert Intent from a Contact and opens the system contact editor with it.
 * insertContact sets the name and default phone number, passes the other numbers to
 * addPhoneNumbers, adds up to three emails, and adds the address text built by formatAddress. A
 * later putExtra on the same key replaces an earlier one, so the order of these steps decides
 * which values are kept.
 */
package com.selvimex.core.android.contactsync;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.Email;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.util.TelephoneUtils;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddContactHelper {

	/**
	 * Fills the PHONE, SECONDARY_PHONE and TERTIARY_PHONE slots in order. The slot index starts at
	 * 1 when a non-empty default number already holds PHONE, and at 0 otherwise. A number that
	 * matches the default is skipped in slots 1 and 2, and a skipped number does not advance the
	 * index. Once the index reaches 3, every remaining number is dropped.
	 */
	private void addPhoneNumbers(Intent contactIntent, String defaultNumber, List<String> pNumbers) {
		int index = StringUtils.isEmpty(defaultNumber) ? 0 : 1;
		for (String phoneNumber : pNumbers) {
			try {
				// If parsing fails the raw number is kept, so a parse error never drops a number.
				phoneNumber = TelephoneUtils.formatPhoneNumber(CoreApplication.getInstance(), phoneNumber, true);
			} catch (NumberParseException e) {
				CoreLog.info("AddContactHelper", e.toString());
				// we gave it our best shot
			}
			boolean numberEqual = phoneNumbersMatch(defaultNumber, phoneNumber);
			// Slot 0 is reached only when the default is empty, so there is no duplicate check
			// here, and this replaces the PHONE extra that insertContact set.
			if (index == 0) {
				contactIntent.putExtra(Intents.Insert.PHONE, phoneNumber);
				contactIntent.putExtra(Intents.Insert.PHONE_TYPE, Phone.TYPE_MAIN);
			} else if (index == 1 && !numberEqual) {
				contactIntent.putExtra(Intents.Insert.SECONDARY_PHONE, phoneNumber);
				contactIntent.putExtra(Intents.Insert.SECONDARY_PHONE_TYPE, Phone.TYPE_OTHER);
			} else if (index == 2 && !numberEqual) {
				contactIntent.putExtra(Intents.Insert.TERTIARY_PHONE, phoneNumber);
				contactIntent.putExtra(Intents.Insert.TERTIARY_PHONE_TYPE, Phone.TYPE_OTHER);
			} else {
				continue;
			}
			index++;
		}
	}

	/**
	 * Joins the non-empty lines with a newline, e.g. "Main St 1" and "12345 Town" become "Main St
	 * 1\n12345 Town". It returns null when both lines are empty, and insertContact then leaves out
	 * POSTAL.
	 */
	private String formatAddress(Contact contact) {
		String formattedAddress = null;
		if (StringUtils.isNotEmpty(contact.getAddressFirstLine())) {
			formattedAddress = contact.getAddressFirstLine();
		}
		if (StringUtils.isNotEmpty(contact.getAddressSecondLine())) {
			if (formattedAddress == null) {
				formattedAddress = contact.getAddressSecondLine();
			} else {
				formattedAddress += "\n" + contact.getAddressSecondLine();
			}
		}
		return formattedAddress;
	}

	/**
	 * Compares after removing all whitespace, so "070 12 34" matches "0701234". A null on either
	 * side never matches.
	 */
	private boolean phoneNumbersMatch(String defaultPhoneNumber, String phoneNumber) {
		boolean eq = false;
		if (defaultPhoneNumber!=null && phoneNumber!=null) {
			eq = StringUtils.equals(defaultPhoneNumber.replaceAll("\\s", ""), phoneNumber.replaceAll("\\s", ""));
		}
		return eq;
	}

	public void insertContact(Contact contact) {
		Intent contactIntent = new Intent(Intents.Insert.ACTION);
		contactIntent.setType(Contacts.CONTENT_TYPE);
		String defaultNumber = contact.getDefaultPhoneNumber();
		contactIntent.putExtra(Intents.Insert.NAME, contact.getName());
		contactIntent.putExtra(Intents.Insert.PHONE, defaultNumber);
		Collection<PhoneNumber> rawPhoneNumbers = contact.getPhone();
		if (rawPhoneNumbers != null) {
			List<String> phoneNumbers = new ArrayList<String>();
			for (PhoneNumber phoneNumber : rawPhoneNumbers) {
				phoneNumbers.add(phoneNumber.getNumber());
			}
			addPhoneNumbers(contactIntent, defaultNumber, phoneNumbers);
		}
		Email[] emails = contact.getEmail();
		if (emails != null) {
			// Only indexes 0 to 2 are used, and index 3 breaks out of the loop. A type extra is
			// set only for the type "work".
			for (int i = 0; i < emails.length; i++) {
				Email email = emails[i];
				if (i == 0) {
					contactIntent.putExtra(Intents.Insert.EMAIL, email.getAddress());
					if (email.getType().equals("work")) {
						contactIntent.putExtra(Intents.Insert.EMAIL_TYPE, android.provider.ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					}
				} else if (i == 1) {
					contactIntent.putExtra(Intents.Insert.SECONDARY_EMAIL, email.getAddress());
					if (email.getType().equals("work")) {
						contactIntent.putExtra(Intents.Insert.SECONDARY_EMAIL_TYPE, android.provider.ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					}

				} else if (i == 2) {
					contactIntent.putExtra(Intents.Insert.TERTIARY_EMAIL, email.getAddress());
					if (email.getType().equals("work")) {
						contactIntent.putExtra(Intents.Insert.TERTIARY_EMAIL_TYPE, android.provider.ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					}
				} else {
					break;
				}
			}
		}
		String formattedAddress = formatAddress(contact);
		if (StringUtils.isNotEmpty(formattedAddress)) {
			contactIntent.putExtra(Intents.Insert.POSTAL, formattedAddress);
		}
		int orgTypeInt = contact.getPhoneNumberType();
		// A phone-number type of 3 also marks the postal address as work.
		if (orgTypeInt == 3) {
			contactIntent.putExtra(Intents.Insert.POSTAL_TYPE, StructuredPostal.TYPE_WORK);
		}
		// This is written last, so it replaces the TYPE_MAIN that addPhoneNumbers may have set
		// under PHONE_TYPE.
		contactIntent.putExtra(Intents.Insert.PHONE_TYPE, orgTypeInt);
		// The launch goes through CoreApplication.getInstance() and not through an Activity, which
		// on Android needs FLAG_ACTIVITY_NEW_TASK.
		contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		CoreApplication.getInstance().startActivity(contactIntent);
	}
}
