/*
 * Looks up the sender of an incoming SMS and stores the name it finds. handleIntent takes the
 * number from a start intent and queues it as an SMS lookup. doNextLookupNumber then works through
 * the queue one number at a time through the lookup client, passing this service as the callback,
 * and stops the service once it can't go on. A successful result raises a notification and writes
 * the name both to the caller store and to the matching row of the number list's provider.
 */
package com.selvimex.core.android.lookup.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.LookupException;
import com.selvimex.core.android.lookup.LookupRequest;
import com.selvimex.core.android.lookup.LookupResult;
import com.selvimex.core.android.lookup.NumberValidator;
import com.selvimex.core.android.lookup.CallType;
import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;

public class SmsLookupService extends LookupService {

	@Override
	protected void doNextLookupNumber() {
		// A lookup starts only when a request is waiting, a client exists and the client isn't
		// busy; if any of these fails, the service stops itself.
		if (!lookupQueue.isEmpty() && lookupClient != null && !lookupClient.isBusy()) {
			LookupRequest request = lookupQueue.pop();
			PhoneNumber number = request.getPhoneNumber();
			try {
				// A country the validator rejects throws, and the catch moves straight to the next
				// request; since each call pops one request, these retries end once the queue is
				// empty.
				NumberValidator.validateCountry(number.getCountryIso());
				Contact contact = new Contact();
				contact.setDefaultPhoneNumber(request.getPhoneNumber().getFullNumber());
				lookupClient.lookup(contact, number, this);
			} catch (PhoneNumberException | LookupException ex) {
				// Skip a number that can't be looked up and go on with the next one
				doNextLookupNumber();
			}
		} else {
			stopSelf();
		}
	}

	@Override
	protected void handleSuccessfulLookup(LookupResult result) {
		lookupPolicy.registerLookup();
		notifier.showNotification(result.getContact());
		// The sender's row in the number list takes the name: when it is written (as a call's, from
		// the store), or now if the SMS's row was written before the lookup ended.
		callerStore.saveSmsName(result.getPhoneNumber().getFullNumber(), result.getContact().getName());
		ContentValues values = new ContentValues();
		values.put("NAME", result.getContact().getName());
		// Rows are keyed by the full number in _id, so only the sender's existing row is renamed;
		// if there is no such row yet, the update changes nothing.
		getContentResolver().update(Uri.parse(CallLogDatabaseContentProvider.getContactsUri(this)), values,
				"_id=?", new String[] {result.getPhoneNumber().getFullNumber()});
	}

	/**
	 * A failed lookup is dropped here with no notification and no stored name.
	 */
	@Override
	protected void handleFailedLookup(LookupResult result) {
	}

	@Override
	protected void handleIntent(Intent intent) {
		if (intent.getBooleanExtra("com.selvimex.common.android.lookup.ReceivedSMS", false)) {
			CoreLog.debug("CORE_LOOKUP_SERVICE", "onStartCommand() com.selvimex.common.android.lookup.ReceivedSMS");
			PhoneNumber number = getPhoneNumber(intent);
			enqueueLookup(number, CallType.SMS);
			CoreLog.debug("CORE_LOOKUP_SERVICE", "SMS lookup with phone number: " + number.getFullNumber());
		}
	}

	@Override
	protected boolean isLookupEnabled() {
		// SMS lookups need both the general switch in the base class and the SMS-specific policy
		// flag.
		return super.isLookupEnabled() && lookupPolicy.isSmsLookupEnabled();
	}
}
