/*
 * Tests caller ID against a local StubServer. Phone-state intents go through
 * IncomingCallBroadcastReceiver, the service it starts is run by hand, and the tests check the
 * popup service start, the notification, the popup window's text and the post-call activity. Other
 * tests cover switching lookup off and on in its settings screen, an SMS sender lookup,
 * developer-settings fake calls, an unknown number, blocking of stored and withheld callers,
 * counting a rejected call, and the number lookup URL. start enables the test API at the server's
 * port, turns lookup on and sets the network country; stop clears the sticky BlockedCallEvent and
 * all BlockedCaller rows, both of which outlive a test.
 */
package com.selvimex.core.android.lookup;

import static com.selvimex.core.android.testing.AppServices.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.event.BlockedCallEvent;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.block.service.BlockCallService;
import com.selvimex.core.android.contact.ContactBundle;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.launcher.settings.DeveloperSettingsPreferenceActivity;
import com.selvimex.core.android.lookup.service.CallerIDPopupService;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.service.PhoneCallLookupService;
import com.selvimex.core.android.lookup.service.SmsLookupService;
import com.selvimex.core.android.lookup.view.AndroidLookupPreferenceActivity;
import com.selvimex.core.android.lookup.view.CallEndedActivity;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.searchapi.numberlookup.NumberLookupUrlParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ObjectMapperHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;


import app.resources.ResourceIds;
import app.resources.StringIds;
import io.realm.Realm;
import java.net.URL;
import stubserver.StubServer;

/** Incoming calls: lookup at the stand-in server, popup and notification, post-call screen, blocking. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    /**
     * The number every lookup test rings with; the tests compare the contact name the server
     * returns for it.
     */
    private static final String ANNA = "+46706243598";

    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Written with commit, so the test API flag and address are stored before any service
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(StringIds.dev_setting_enable_test_api_option_key), true)
                .putString(app.getString(StringIds.dev_setting_test_api_custom_address_key), "127.0.0.1:" + server.port()).commit();
        // Lookup is switched on in its own preferences file; both the file name and the key come
        // from string resources.
        app.getSharedPreferences(app.getString(StringIds.lookup_settings_activity_lookup_preference_id), 0).edit()
                .putBoolean(app.getString(StringIds.lookup_settings_activity_lookup_active_title_id), true).commit();
        // Sets the network country code on the telephony shadow to se for every test.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("se");
    }

    @After
    public void stop() {
        server.stop();
        // the bus outlives the test: a rejected call's event that no service took stays sticky on it
        CoreApplication.getEventBus().removeStickyEvent(BlockedCallEvent.class);
        // Every BlockedCaller row is deleted, so a caller stored by one test does not turn another
        // test's call into a blocked one.
        Realm realm = RealmManager.getBlockedPhonesConfig();
        realm.beginTransaction();
        realm.delete(BlockedCaller.class);
        realm.commitTransaction();
    }

    /**
     * Hands a phone-state broadcast straight to the receiver's onReceive, bypassing the system,
     * and returns the next queued service start, or null if none is queued. Since onReceive runs
     * synchronously, any start it makes is already queued on return; an older start nobody took
     * would come out first instead.
     */
    private Intent phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        new IncomingCallBroadcastReceiver().onReceive(app, intent);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void ringingCallIsLookedUpShownAndFollowedByThePostCallScreen() throws Exception {
        Intent ringing = phoneState(TelephonyManager.EXTRA_STATE_RINGING, ANNA);
        assertEquals(PhoneCallLookupService.class.getName(), ringing.getComponent().getClassName());

        // The controller is kept so the hang-up intent later reaches this same instance, with
        // start id 2.
        ServiceController<PhoneCallLookupService> service =
                Robolectric.buildService(PhoneCallLookupService.class, ringing).create().startCommand(0, 1);
        Intent[] popup = new Intent[1];
        // The one-element array lets the lambda hand out the intent it polled. Each poll takes one
        // start off the queue.
        waitFor(() -> (popup[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull("no popup started by the lookup", popup[0]);
        assertEquals(CallerIDPopupService.class.getName(), popup[0].getComponent().getClassName());
        Contact caller = ContactBundle.fromIntent(popup[0]);
        assertEquals("Anna Lind", caller.getName());
        // get(0) assumes the lookup's notification is the first one posted.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Anna Lind", shown.extras.getString(Notification.EXTRA_TITLE));
        // Starting the popup service adds its view through the WindowManager. The shadow keeps the
        // added views, and the first of them is checked.
        Robolectric.buildService(CallerIDPopupService.class, popup[0]).create().startCommand(0, 1);
        android.view.View window = org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowWindowManagerImpl>extract(
                app.getSystemService(Context.WINDOW_SERVICE)).getViews().get(0);
        // Only the start of the name view's text is compared.
        assertTrue(((android.widget.TextView) window.findViewById(ResourceIds.caller_id_popup_name)).getText().toString().startsWith("Anna Lind"));

        // IDLE goes to the receiver first; the intent it starts is then delivered to the kept
        // service instance, which must start CallEndedActivity with the contact stored as a string
        // extra.
        Intent idle = phoneState(TelephonyManager.EXTRA_STATE_IDLE, ANNA);
        service.withIntent(idle).startCommand(0, 2);
        Intent postCall = shadowOf(app).getNextStartedActivity();
        assertEquals(CallEndedActivity.class.getName(), postCall.getComponent().getClassName());
        assertEquals("Anna Lind", ContactBundle.fromString(postCall.getStringExtra(Contact.BUNDLE_KEY)).getName());
    }

    /** A call looked up at home has its popup closed at hang-up although the phone roams by then, where lookups are off. */
    @Test
    public void popupIsClosedAtHangUpAfterLookupsStopDuringTheCall() throws Exception {
        ServiceController<PhoneCallLookupService> service =
                Robolectric.buildService(PhoneCallLookupService.class, phoneState(TelephonyManager.EXTRA_STATE_RINGING, ANNA)).create().startCommand(0, 1);
        Intent[] popup = new Intent[1];
        waitFor(() -> (popup[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull("no popup started by the lookup", popup[0]);

        // Roaming is switched on between ringing and hang-up; the hang-up must still queue a start
        // of the popup service to close the popup.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
        service.withIntent(phoneState(TelephonyManager.EXTRA_STATE_IDLE, ANNA)).startCommand(0, 2);
        Intent close = shadowOf(app).getNextStartedService();
        assertNotNull("the popup was left open at hang-up", close);
        assertEquals(CallerIDPopupService.class.getName(), close.getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void callerIdTurnedOffInItsSettingsAndOnAgainLooksUpAgain() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AndroidLookupPreferenceActivity settings = Robolectric.setupActivity(AndroidLookupPreferenceActivity.class);
        CheckBoxPreference lookup = (CheckBoxPreference) settings.findPreference(app.getString(StringIds.lookup_settings_activity_lookup_active_title_id));
        Intent ringing = phoneState(TelephonyManager.EXTRA_STATE_RINGING, ANNA);
        lookup.setChecked(false);
        // setChecked does not fire the click listener, so the listener is called by hand the way a
        // tap would call it.
        lookup.getOnPreferenceClickListener().onPreferenceClick(lookup);
        assertTrue("the shown notification goes at once", shadowOf(notifications).getAllNotifications().isEmpty());
        // The ringing intent was built while lookup was still on; run now that lookup is off, it
        // must queue no start.
        Robolectric.buildService(PhoneCallLookupService.class, ringing).create().startCommand(0, 1);
        assertNull("no lookup while off", shadowOf(app).getNextStartedService());

        lookup.setChecked(true);
        // Turning lookup back on shows a consent dialog. Pending fragment transactions are
        // executed so the dialog can be found by its tag, and then its agree button is clicked.
        lookup.getOnPreferenceClickListener().onPreferenceClick(lookup);
        settings.getFragmentManager().executePendingTransactions();
        ((DialogFragment) settings.getFragmentManager().findFragmentByTag(NumberLookupDialogFragment.DIALOG_TAG))
                .getView().findViewById(ResourceIds.number_lookup_agree_btn).performClick();
        ShadowLooper.idleMainLooper();
        // A fresh ringing intent is used, because the first one was already run by the service
        // while lookup was off.
        Robolectric.buildService(PhoneCallLookupService.class, phoneState(TelephonyManager.EXTRA_STATE_RINGING, ANNA)).create().startCommand(0, 1);
        Intent[] popup = new Intent[1];
        waitFor(() -> (popup[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull("no popup started by the lookup", popup[0]);
        assertEquals("Anna Lind", ContactBundle.fromIntent(popup[0]).getName());
    }

    @Test
    public void smsSenderIsLookedUpAndShown() throws Exception {
        // An SMS-DELIVER from +46706243598 ("A"), as the radio hands it over
        byte[] pdu = java.util.HexFormat.of().parseHex("00040B916407263495F80000621041214300000141");
        // Sent as a system broadcast with a 3gpp format and a pdus array, which are the extras the
        // platform's SMS parsing reads.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp").putExtra("pdus", new Object[] {pdu}));
        ShadowLooper.idleMainLooper();
        Intent sms = null;
        // Every queued start is used up; the last one aimed at SmsLookupService is kept, and the
        // others are dropped.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            sms = SmsLookupService.class.getName().equals(started.getComponent().getClassName()) ? started : sms;
        }
        Robolectric.buildService(SmsLookupService.class, sms).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue("no notification of the sender", !shadowOf(notifications).getAllNotifications().isEmpty());
        // The sender's name must be the title of the first notification.
        assertEquals("Anna Lind", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void developerSettingsFakeACallThatIsLookedUp() {
        // The fake number is stored first; clicking the developer setting reads it and starts a
        // ringing lookup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(StringIds.dev_change_fake_number_key), ANNA).commit();
        DeveloperSettingsPreferenceActivity settings = Robolectric.setupActivity(DeveloperSettingsPreferenceActivity.class);
        // onPreferenceTreeClick is called directly, with null in place of the preference screen.
        settings.onPreferenceTreeClick(null, settings.findPreference(app.getString(StringIds.dev_setting_fake_unknown_call)));
        ShadowLooper.idleMainLooper();
        Intent ringing = shadowOf(app).getNextStartedService();
        assertEquals(PhoneCallLookupService.class.getName(), ringing.getComponent().getClassName());
        // The extras are read by their raw keys: one is the ringing flag, the other is the number
        // as a PhoneNumber parcelable.
        assertTrue(ringing.getBooleanExtra("com.selvimex.common.android.lookup.PhoneRinging", false));
        assertEquals(ANNA, ((PhoneNumber) ringing.getParcelableExtra("com.selvimex.core.android.lookup.phone.PhoneNumber")).getFullNumber());
    }

    @Test
    public void dismissingThePopupEndsAFakeCall() throws Exception {
        // Developer settings and the fake incoming call flag are both on, so dismissing the popup
        // must end the fake call.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(StringIds.dev_setting_enable_dev_settings_option_key), true)
                .putBoolean(app.getString(StringIds.dev_setting_fake_incoming_call_key), true).commit();
        Contact anna = new Contact();
        anna.setName("Anna Lind");
        anna.setDefaultPhoneNumber(ANNA);
        CallerIDPopupService.showForContact(anna, app);
        // showForContact only queues the popup service's start; that intent is used to build and
        // start the service, and then the popup is dismissed.
        Robolectric.buildService(CallerIDPopupService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get().dismissPopup();
        ShadowLooper.idleMainLooper();
        Intent idle = shadowOf(app).getNextStartedService();
        // The next queued start must carry the idle flag that ends the call.
        assertTrue(idle.getBooleanExtra("com.selvimex.common.android.lookup.PhoneStateIdle", false));
    }

    @Test
    public void unknownNumberGivesNoPopup() throws Exception {
        // A number the server has no contact for.
        Intent ringing = phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+46811111111");
        Robolectric.buildService(PhoneCallLookupService.class, ringing).create().startCommand(0, 1);
        // The failed lookup shows up as the lookupFailed flag in the CallerStore preferences file,
        // and after it no popup start may be queued.
        waitFor(() -> app.getSharedPreferences("com.selvimex.core.android.lookup.CallerStore", 0).getBoolean("lookupFailed", false));
        assertTrue("no failed lookup", app.getSharedPreferences("com.selvimex.core.android.lookup.CallerStore", 0).getBoolean("lookupFailed", false));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void blockedCallerIsNotLookedUp() {
        Realm realm = RealmManager.getBlockedPhonesConfig();
        realm.beginTransaction();
        realm.copyToRealm(new BlockedCaller("Anna Lind", ANNA, "p001", 0, 1, null));
        realm.commitTransaction();

        // For a stored blocked number, the receiver starts BlockCallService in place of the lookup
        // service and queues nothing else.
        assertEquals("the count's service, no lookup", BlockCallService.class.getName(),
                phoneState(TelephonyManager.EXTRA_STATE_RINGING, ANNA).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, and it must have a content intent.
        assertTrue(shadowOf(notifications).getAllNotifications().size() == 1);
        assertNotNull(shadowOf(notifications).getAllNotifications().get(0).contentIntent);
    }

    @Test
    public void withheldCallIsBlockedWithBlockUnknownCallersOn() {
        // Block-unknown is switched on; a null number passed to phoneState stands for a withheld
        // caller.
        app.getSharedPreferences(app.getString(StringIds.lookup_settings_activity_lookup_preference_id), 0).edit()
                .putBoolean(app.getString(StringIds.lookup_settings_activity_block_caller_block_unknown_active), true).commit();
        // null here means the receiver queued no service start for the call.
        assertNull("rejected, not looked up", phoneState(TelephonyManager.EXTRA_STATE_RINGING, null));
    }

    @Test
    public void rejectedCallIsCountedForItsBlockedCaller() throws Exception {
        Realm realm = RealmManager.getBlockedPhonesConfig();
        realm.beginTransaction();
        realm.copyToRealm(new BlockedCaller("Anna Lind", ANNA, "p001", 0, 1, null));
        realm.commitTransaction();

        Intent started = phoneState(TelephonyManager.EXTRA_STATE_RINGING, ANNA);
        assertNotNull("the rejected call started no service", started);
        ServiceController<BlockCallService> blockService = Robolectric.buildService(BlockCallService.class, started).create().startCommand(0, 1);
        // The Supplier queries Realm again on each call, so each poll reads the current entry. One
        // rejected call must bring the stored count to 2.
        java.util.function.Supplier<BlockedCaller> anna = () -> realm.where(BlockedCaller.class).equalTo(BlockedCaller.NUMBER_FIELD, ANNA).findFirst();
        waitFor(() -> anna.get() != null && anna.get().getNumberOfBlockedCalls() == 2);
        assertEquals("the rejected call counted in Anna Lind's entry", 2, anna.get().getNumberOfBlockedCalls());
        assertEquals("Anna Lind", anna.get().getName());
        assertTrue("dated with the rejected call", anna.get().getLastCallDate() > 0);
        blockService.destroy();
    }

    /** A number lookup's URL asks for the number and its country. */
    @Test
    public void numberLookupUrlCarriesTheNumberAndItsCountry() throws Exception {
        // The settings are fetched from the server's /emma/settings route and parsed with the
        // app's shared ObjectMapper.
        Settings settings = ObjectMapperHolder.getMapper().readValue(new URL(server.baseUrl() + "/emma/settings"), Settings.class);
        // The parser gets the settings, the app code, the number and the country se. With an empty
        // search parameter wrapper, its URL must carry the number in q and the country in country.
        Uri url = Uri.parse(new NumberLookupUrlParser(settings, app.getString(StringIds.appCode), ANNA, "se")
                .getURL(new SearchParameterWrapper.SearchParameterWrapperBuilder("").createSearchParamWrapper()));
        assertEquals(ANNA, url.getQueryParameter("q"));
        assertEquals("se", url.getQueryParameter("country"));
    }
}
