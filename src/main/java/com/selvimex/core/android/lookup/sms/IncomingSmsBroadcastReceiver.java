/*
 * Turns an incoming SMS broadcast into a lookup of its sender. onReceive checks the action,
 * extractPhoneNumber reads the messages and the sender number from the intent, and
 * startLookupService hands the number to SmsLookupService with the flag that service checks in
 * handleIntent. Any parse or number error is logged, and no service is started.
 */
package com.selvimex.core.android.lookup.sms;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.lookup.phone.InvalidNumberException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.lookup.service.SmsLookupService;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.exception.SmsParseException;

public class IncomingSmsBroadcastReceiver extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (StringHelper.areEqual("android.provider.Telephony.SMS_RECEIVED", intent.getAction())) {
			CoreLog.debug("CORE_INCOMING_SMS_BROADCAST_RECEIVER", "Received SMS");
			// Kept in a field because startLookupService builds its intent from it rather than
			// taking it as a parameter.
			this.context = context;
			try {
				startLookupService(extractPhoneNumber(context, intent));
			} catch (SmsParseException | InvalidNumberException | PhoneNumberException e) {
				CoreLog.error("CORE_INCOMING_SMS_BROADCAST_RECEIVER", e.getMessage());
			}
		}
	}

	private PhoneNumber extractPhoneNumber(Context context, Intent intent) throws PhoneNumberException, InvalidNumberException, SmsParseException {
		SmsMessage[] messages = SmsCallHelper.getMessages(intent);
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The sender is read from the messages of the broadcast and turned into a PhoneNumber with
		// the same telephony manager.
		String numberString = SmsCallHelper.getSenderNumber(telephonyManager, messages);
		return new PhoneNumber(telephonyManager, numberString);
	}

	private void startLookupService(PhoneNumber number) {
		Intent intent = new Intent(context, SmsLookupService.class);
		intent.putExtra("com.selvimex.common.android.lookup.ReceivedSMS", true);
		// The number goes under the extra key the service's getPhoneNumber reads it back from,
		// next to the SMS flag above.
		intent.putExtra("com.selvimex.core.android.lookup.phone.PhoneNumber", number);
		context.startService(intent);
	}
}
