/*
 * Static steps for an incoming SMS broadcast. getMessages extracts the message parts,
 * getSenderNumber takes the sender from the first part, and toCallLogEntries combines them into
 * one incoming log entry, normalising the sender when it can. Each step throws SmsParseException
 * instead of returning null.
 */
package com.selvimex.core.android.lookup.sms;

import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.lookup.calllog.CallLogEntry;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.util.exception.SmsParseException;

/**
 * Reads the messages and the sender of an SMS_RECEIVED broadcast.
 */
public final class SmsCallHelper {

	private SmsCallHelper() {
	}

	public static SmsMessage[] getMessages(Intent intent) throws SmsParseException {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		// Checks only the first part; null parts after it are not examined.
		if (messages == null || messages.length == 0 || messages[0] == null) {
			throw new SmsParseException("No SMS in intent");
		}
		return messages;
	}

	/**
	 * The originating address of the first message part; the telephony manager is there for
	 * numbers that need the network's country.
	 */
	public static String getSenderNumber(TelephonyManager telephonyManager, SmsMessage[] messages) throws SmsParseException {
		String sender = messages[0].getOriginatingAddress();
		if (sender == null) {
			throw new SmsParseException("SMS without sender");
		}
		return sender;
	}

	/**
	 * One call log entry (type 1, incoming) for the sender of the SMS.
	 */
	public static CallLogEntry[] toCallLogEntries(TelephonyManager telephonyManager, SmsMessage[] messages) throws SmsParseException {
		String sender = getSenderNumber(telephonyManager, messages);
		try {
			// The sender is replaced by PhoneNumber's full form only if parsing succeeds; any
			// exception keeps the raw address.
			sender = new PhoneNumber(telephonyManager, sender).getFullNumber();
		} catch (Exception e) {
			// The raw sender is kept; the service drops it if it is no phone number.
		}
		// Type 1 matches CallLog.Calls.INCOMING_TYPE; the time is the service-centre timestamp of
		// the first part.
		return new CallLogEntry[] {new CallLogEntry(1, messages[0].getTimestampMillis(), sender)};
	}
}
