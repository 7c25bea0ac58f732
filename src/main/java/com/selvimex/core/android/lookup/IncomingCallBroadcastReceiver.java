/*
 * Handles phone-state broadcasts for incoming calls, whether real or mocked through PhoneCallMock.
 * When a number starts ringing and has no notification yet, the call is either rejected with a
 * notification, if BlockChecker says to block it, or reported to PhoneCallLookupService as
 * ringing. Off-hook and idle states send answered and idle events to the same service. Every
 * broadcast first resolves the number into the phoneNumber field, which sendEvent reads, so the
 * number must be resolved before any event is sent.
 */
package com.selvimex.core.android.lookup;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.block.checker.BlockChecker;
import com.selvimex.core.android.lookup.intent.PhoneCallMock;
import com.selvimex.core.android.lookup.notification.NotificationHelper;
import com.selvimex.core.android.lookup.phone.InvalidNumberException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.lookup.service.PhoneCallLookupService;

/**
 * Broadcast receiver for managing incoming phone call events.
 * 
 */
public class IncomingCallBroadcastReceiver extends BroadcastReceiver {

	public static final String TAG = IncomingCallBroadcastReceiver.class
			.getName();

	/**
	 * Context and number are held in fields only so the send*Event helpers can reach them; both
	 * are overwritten on each broadcast.
	 */
	private Context context;
	private PhoneNumber phoneNumber;
	private BlockChecker callBlocker;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		callBlocker = new BlockChecker(this.context);

        NotificationHelper notificationHelper = new NotificationHelper(context);

		CoreLog.debug("CORE", "Received incoming call");
        String action = intent.getAction();

        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)
                || PhoneCallMock.isCallMockAction(action)) {
            String extraState = intent
                    .getStringExtra(TelephonyManager.EXTRA_STATE);
            String incomingNumber = intent
                    .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

            // create the phone number
            resolvePhoneNumber(context, incomingNumber);

            String fullNumber = phoneNumber.getFullNumber();

            // the phone state will be ringing if there is an incoming call
            boolean isRinging = TelephonyManager.EXTRA_STATE_RINGING.equals(extraState);

            // The notification check stops repeated ringing broadcasts for the same number from
            // re-running the block check or sending another ringing event; such a broadcast
            // matches none of the branches below and only shows the notification again.
            if (isRinging && !notificationHelper.isNotificationShown(fullNumber)) {
                CoreLog.debug("CORE", "IncomingCallBroadcastReceiver: onReceive() EXTRA_STATE_RINGING");
                // check if the caller is in the list of blocked numbers
                if (callBlocker.shouldBlock(fullNumber)) {
                    // block the call if the caller's number is in the list
                    callBlocker.rejectCall(fullNumber);

                    // create a notification of the block call
                    notificationHelper.showNotification(fullNumber);

                    if (PhoneCallMock.isCallMockAction(action)) {
                        // in case of a mock, we need to send a broadcast
                        // to indicate that the call has been blocked
                        context.sendBroadcast(new PhoneCallMock(incomingNumber,
                                false));
                    }
                    // Returning here skips the final notification step, so the block notification
                    // shown above is neither replaced nor cleared.
                    return;

                } else {
                    sendRingingEvent();
                }

            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
                CoreLog.debug("CORE", "IncomingCallBroadcastReceiver: onReceive() EXTRA_STATE_OFFHOOK");

                // The answered event is sent only while a notification exists; an off-hook state
                // without one sends nothing.
                if (notificationHelper.hasNotification()) {
                    // tell the lookup service that the call was answered
                    sendCallAnsweredEvent();
                }

            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(extraState)) {
                CoreLog.debug("CORE", "IncomingCallBroadcastReceiver: onReceive() EXTRA_STATE_IDLE");
                sendCallIdleEvent();
            }

            if (isRinging) {
                notificationHelper.showNotification(fullNumber);

            } else {
                // Every non-ringing state, including off-hook and idle, removes the notification.
                notificationHelper.clearNotification();
            }
        }
    }

	private void resolvePhoneNumber(Context context, String incomingNumber) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			phoneNumber = new PhoneNumber(telephonyManager, incomingNumber);
		} catch (InvalidNumberException | PhoneNumberException e) {
			// A parse failure falls back to the unparsed number, so phoneNumber is assigned on
			// both paths and getFullNumber can be called afterwards.
			phoneNumber = PhoneNumber.fromUnparsed(incomingNumber);
		}
	}

	private void sendRingingEvent() {
		sendEvent("com.selvimex.common.android.lookup.PhoneRinging");
	}

	private void sendCallAnsweredEvent() {
		sendEvent("com.selvimex.common.android.lookup.CallAnswered");
	}

	private void sendCallIdleEvent() {
		sendEvent("com.selvimex.common.android.lookup.PhoneStateIdle");
	}

	/**
	 * The event name is used as a boolean extra key, so the lookup service tells events apart by
	 * which key is present; the resolved number travels with it under a fixed key.
	 */
	private void sendEvent(String event) {
		// Lookup reverse
		Intent intent = new Intent(context, PhoneCallLookupService.class);
		intent.putExtra(event, true);
		intent.putExtra("com.selvimex.core.android.lookup.phone.PhoneNumber", phoneNumber);
		context.startService(intent);
	}
}
