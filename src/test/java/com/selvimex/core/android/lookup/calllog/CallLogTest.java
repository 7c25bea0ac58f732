/*
 * Follows a call from phone-state intents to a row in the app's call-log provider.
 * CallTypeIdentificationService receives ringing and then idle and broadcasts the identified call.
 * CallLogBroadcastReceiver turns that broadcast into a CallLogService start, whose onHandleIntent
 * the test runs through reflection before querying the provider. Setup registers
 * CallLogDatabaseContentProvider under its authority and sets the network country, and the saved
 * number is expected in international form.
 */
package com.selvimex.core.android.lookup.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.resources.StringIds;

/** A call that rang and was not answered is identified as missed and saved in the app's call log. */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("se");
        Robolectric.setupContentProvider(CallLogDatabaseContentProvider.class, app.getString(StringIds.call_log_provider_authority));
    }

    /**
     * Both states carry the same local-format number; the assertions expect it back with the
     * country prefix.
     */
    private static Intent state(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "08-648 22 56");
    }

    @Test
    public void missedCallIsIdentifiedAndSaved() throws Exception {
        // Ringing then idle with nothing in between is the missed-call case; the two start ids
        // keep the commands distinct on one instance.
        Robolectric.buildService(CallTypeIdentificationService.class).create()
                .withIntent(state(TelephonyManager.EXTRA_STATE_RINGING)).startCommand(0, 1)
                .withIntent(state(TelephonyManager.EXTRA_STATE_IDLE)).startCommand(0, 2);

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The identification is taken as the last broadcast sent; earlier ones are not checked.
        Intent identified = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.selvimex.core.android.lookup.calllog.CallLogService.CALL_IDENTIFIED", identified.getAction());
        CallLogEntry entry = CallLogEntry.fromBundle(identified.getExtras());
        assertEquals("+4686482256", entry.getNumber());
        assertEquals(CallLog.Calls.MISSED_TYPE, entry.getType());

        // The receiver only queues CallLogService; create() does not run its work, so
        // onHandleIntent is invoked by reflection and completes before the query.
        new CallLogBroadcastReceiver().onReceive(app, identified);
        Intent save = shadowOf(app).getNextStartedService();
        CallLogService service = Robolectric.buildService(CallLogService.class, save).create().get();
        java.lang.reflect.Method handle = CallLogService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, save);

        // The provider keeps the number in its _id column, so the row is checked by number and
        // type.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(CallLogDatabaseContentProvider.getContactsUri(app)),
                new String[] {"_id", "TYPE"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("+4686482256", cursor.getString(0));
            assertEquals(CallLog.Calls.MISSED_TYPE, cursor.getInt(1));
        }
    }

    /** An SMS that comes while a call rings leaves the service running, so that the call is identified at hang-up. */
    @Test
    public void smsDuringARingingCallKeepsTheCallToIdentify() {
        // an SMS-DELIVER from +46706243598 ("A"), as the radio hands it over
        byte[] pdu = java.util.HexFormat.of().parseHex("00040B916407263495F80000621041214300000141");
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp").putExtra("pdus", new Object[] {pdu});
        // The SMS arrives as the second command while the call still rings; isStoppedBySelf tells
        // whether the service stopped itself after either command.
        CallTypeIdentificationService service = Robolectric.buildService(CallTypeIdentificationService.class).create()
                .withIntent(state(TelephonyManager.EXTRA_STATE_RINGING)).startCommand(0, 1)
                .withIntent(sms).startCommand(0, 2).get();
        assertFalse("stopped while the call rings, so its states are lost", shadowOf(service).isStoppedBySelf());
    }
}
