/*
 * Checks that NumberListActivity imports the phone's call log into the app's provider once, lists
 * the imported numbers and clears them from its menu. PhoneCallLog is registered under the system
 * call-log authority and counts its queries. The activity queues CallLogImportService, whose
 * onHandleIntent the run helper invokes synchronously through reflection. Running the same import
 * twice and then counting queries shows the second run leaves the phone's log alone.
 */
package com.selvimex.core.android.lookup.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.selvimex.core.android.lookup.calllog.CallLogImportService;
import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import app.resources.StringIds;

/** The number list imports the phone's call log once (outgoing calls left out), lists the numbers, and clears them. */
@RunWith(RobolectricTestRunner.class)
public class NumberListActivityTest {

    /** The phone's call log: one incoming, one outgoing and one missed call. */
    public static class PhoneCallLog extends ContentProvider {
        /**
         * Static so the count outlives the provider instance and can be read from the test.
         */
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection and selection and always returns the same three calls;
            // dates 1000, 2000 and 3000 make the missed call the newest.
            queries++;
            MatrixCursor calls = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE});
            calls.addRow(new Object[] {"070-624 35 98", CallLog.Calls.INCOMING_TYPE, 1000L});
            calls.addRow(new Object[] {"070-815 76 43", CallLog.Calls.OUTGOING_TYPE, 2000L});
            calls.addRow(new Object[] {"08-648 22 56", CallLog.Calls.MISSED_TYPE, 3000L});
            return calls;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * create() alone does not run the service's work, so onHandleIntent is called by reflection
     * with the started intent and finishes before run returns.
     */
    private static void run(Intent started) throws Exception {
        CallLogImportService service = Robolectric.buildService(CallLogImportService.class, started).create().get();
        Method handle = CallLogImportService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, started);
    }

    @Test
    public void importsThePhoneCallLogOnceListsAndClearsItsNumbers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("se");
        Robolectric.setupContentProvider(CallLogDatabaseContentProvider.class, app.getString(StringIds.call_log_provider_authority));
        Robolectric.setupContentProvider(PhoneCallLog.class, CallLog.AUTHORITY);

        NumberListActivity activity = Robolectric.setupActivity(NumberListActivity.class);
        Intent importIntent = shadowOf(app).getNextStartedService();
        assertEquals(CallLogImportService.class.getName(), importIntent.getComponent().getClassName());
        run(importIntent);
        // Lets the activity pick up the provider change before the list is read.
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(android.R.id.list);
        // Two rows out of three calls, with the outgoing call left out; row 0 is the missed call,
        // newest by date, its number in international form.
        assertEquals(2, list.getAdapter().getCount());
        Cursor newest = (Cursor) list.getAdapter().getItem(0);
        assertEquals("+4686482256", newest.getString(newest.getColumnIndex("_id")));

        // A second run of the same intent must not query the phone's log again, so the count stays
        // at 1.
        run(importIntent);
        assertEquals("imported only once", 1, PhoneCallLog.queries);

        // The clear menu item empties the list once its posted work has run.
        shadowOf(activity).clickMenuItem(com.selvimex.core.android.R.id.ic_menu_clear);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
    }
}
