/*
 * An Intent with a private action that carries an incoming number and a ringing or idle call state
 * under the telephony phone-state extra keys, so receivers can read it like a real call-state
 * broadcast; isCallMockAction tells such intents apart by action.
 */
package com.selvimex.core.android.lookup.intent;

import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneCallMock extends Intent {
    // These are resources used for handling phone state manually
    private static final String ACTION_CALL_MOCK = "com.selvimex.core.android.lookup.intent.CALL_MOCK_ACTION";

    public PhoneCallMock(String incomingNumber, boolean ringing){
        super(ACTION_CALL_MOCK);

        putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber);
        putCallState(ringing);
    }

    private void putCallState(boolean ringing){
        putExtra(TelephonyManager.EXTRA_STATE, ringing ? TelephonyManager.EXTRA_STATE_RINGING : TelephonyManager.EXTRA_STATE_IDLE);
    }

    public static boolean isCallMockAction(String action){
        return ACTION_CALL_MOCK.equals(action);
    }
}
