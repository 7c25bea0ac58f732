/*
 * Runs CallEndedActivity for one caller with settings posted as a sticky event. It checks the
 * shown name and that the banner loads from the StubServer. It also checks that the block button
 * blocks and then unblocks the number through BlockCallService, and that add-contact opens the
 * contacts insert screen and finishes the activity. The local waitFor polls while idling the
 * looper, since the banner load and the block-list writes finish asynchronously.
 */
package com.selvimex.core.android.lookup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.altetra.android.display.AdView;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.checker.BlockChecker;
import com.selvimex.core.android.block.service.BlockCallService;
import com.selvimex.core.android.contact.ContactBundle;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.events.SettingsWrapper;
import com.selvimex.core.android.settings.model.AltetraBannerSettings;
import com.selvimex.core.android.settings.model.CallEndedBannerSettings;
import com.selvimex.core.android.settings.model.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.resources.ResourceIds;
import app.resources.StringIds;
import stubserver.StubServer;

/** The post-call screen: the caller, the banner of the settings, block and unblock, and saving the caller as a contact. */
@RunWith(RobolectricTestRunner.class)
public class CallEndedActivityTest {

    private static final String ANNA = "+46706243598";
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        // The sticky settings would otherwise stay on the shared event bus and reach later tests.
        CoreApplication.getEventBus().removeStickyEvent(SettingsWrapper.class);
        server.stop();
    }

    /**
     * Up to 1200 rounds of 50 ms, about 60 s; each round idles the main looper so posted callbacks
     * run, and the final assert names what was awaited if it never came.
     */
    private static void waitFor(String what, BooleanSupplier ready) throws InterruptedException {
        for (int i = 0; i < 1200 && !ready.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("waited 60 s for " + what, ready.getAsBoolean());
    }

    @Test
    public void showsTheCallerBlocksUnblocksAndSavesTheContact() throws Exception {
        Settings settings = new Settings();
        AltetraBannerSettings banner = new AltetraBannerSettings();
        // The banner loads from this path on the server, so the load can finish without any
        // outside network.
        banner.setAdServerAddress(server.baseUrl() + "/ads/altetra");
        banner.setContentUnitParamName("cu");
        banner.setUniqueUserIdParamName("uid");
        banner.setCallEndedBannerSettings(new CallEndedBannerSettings());
        settings.setAltetraBannerSettings(banner);
        // Posted sticky before the activity starts, so the activity still receives it when it
        // registers later.
        CoreApplication.getEventBus().postSticky(new SettingsWrapper(settings));

        Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "4f2a9c81d07be35e");
        Contact anna = new Contact();
        anna.setName("Anna Lind");
        anna.setDefaultPhoneNumber(ANNA);
        // launch only queues the activity start; the queued intent is then set up as a real
        // activity, which also queues BlockCallService, whose controller is kept so it can be
        // destroyed after blocking.
        CallEndedActivity.launch(app, ContactBundle.toString(anna));
        CallEndedActivity activity = Robolectric.buildActivity(CallEndedActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        org.robolectric.android.controller.ServiceController<BlockCallService> blocking =
                Robolectric.buildService(BlockCallService.class, shadowOf(app).getNextStartedService()).create();
        assertTrue(((TextView) activity.findViewById(ResourceIds.caller_id_popup_name)).getText().toString().startsWith("Anna Lind"));
        AdView adView = activity.findViewById(com.selvimex.core.android.R.id.banner);
        waitFor("the call-ended banner", adView::isLoaded);
        assertTrue("the call-ended banner loads", adView.isLoaded());

        TextView block = activity.findViewById(ResourceIds.call_ended_block_caller);
        BlockChecker blockList = new BlockChecker(app);
        // Each click toggles: the first blocks the number and relabels the button as unblock, the
        // second unblocks; the writes are asynchronous, hence the waits on BlockChecker.
        block.performClick();
        waitFor("the caller blocked", () -> blockList.isBlocked(ANNA));
        assertTrue(blockList.isBlocked(ANNA));
        assertEquals(app.getString(StringIds.caller_id_unblock_caller), block.getText().toString());
        block.performClick();
        waitFor("the caller unblocked", () -> !blockList.isBlocked(ANNA));
        assertTrue(!blockList.isBlocked(ANNA));
        blocking.destroy();

        // Saving the contact opens the system insert screen with the name and closes the post-call
        // screen.
        activity.findViewById(ResourceIds.add_contact).performClick();
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Anna Lind", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertTrue(activity.isFinishing());
    }
}
