/*
 * Walks a signed-out user from the map screen's side menu to their tips. A draft is saved to Realm
 * first, the menu is clicked, and the browser intent the app starts is fetched by hand from the
 * local StubServer without following redirects. The 302's Location is handed back to the paused
 * and stopped map activity as a VIEW intent, and the activity is restarted. The test then waits
 * for the app to start PropositionActivity, builds that screen from the started intent, and waits
 * for its list to show the saved draft. setUp and tearDown both clear tokens and drafts, so every
 * run starts signed out with no drafts.
 */
package com.selvimex.core.android.proposition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.proposition.activity.PropositionActivity;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;
import com.selvimex.core.android.proposition.list.view.PropositionListAdapter;
import com.selvimex.core.android.testing.AppServices;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import app.resources.ResourceIds;
import stubserver.StubServer;

/** From the map's side menu to my tips: the sign-in stand-in logs the user in, then the tips screen lists the drafts. */
@RunWith(RobolectricTestRunner.class)
public class TipsFromSideMenuTest {
    /**
     * Started for each test in setUp on port 0, so any free port is used, and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        // Puts SoLoader in test mode, as the JVM test run has no Android native-library loading.
        com.facebook.soloader.SoLoader.setInTestMode();
        // Marks the consent decision as already taken before any activity is built.
        new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
        AppServices.bindAll();
        // Clears in setUp as well as in tearDown, because the Realm keeps data stored by earlier
        // tests in the same run.
        signOut();
    }

    @After
    public void tearDown() {
        signOut();
        server.stop();
    }

    /** Logged out, with no drafts: the app data that the next test starts with. */
    static void signOut() {
        // Returns an open Realm instance, which is why it is closed at the end.
        Realm realm = RealmManager.getSelvimexDbConfig();
        // Both deletes share one transaction; delete(Class) removes every object of that class and
        // does nothing when there are none.
        realm.beginTransaction();
        realm.delete(AccessToken.class);
        realm.delete(DraftTipDb.class);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Polls up to 1200 times with a 50 ms sleep, about 60 s, idling the main looper each round so
     * posted main-thread work can run; the assert checks once more, so a condition met on the last
     * round still passes.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("waited 60 s for " + what, condition.getAsBoolean());
    }

    @Test
    public void tipsRowSignsInAndOpensMyTips() throws Exception {
        // Saved before the map starts, so the tips screen has exactly this one draft to load.
        DraftTipDb draft = new DraftTipDb();
        draft.setId("draft-1");
        draft.setHeading("Draft from the menu");
        new DraftTipRepository(RealmManager::getSelvimexDbConfig).save(draft);

        // setup() takes the activity through create, start and resume.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = controller.get();
        // Lets posted layout work run before the menu views are clicked.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) map.findViewById(ResourceIds.launcher_container)).getChildAt(0).performClick();
        // While signed out, this row starts the browser sign-in instead of the tips screen.
        map.findViewById(ResourceIds.propositions_item).performClick();
        ShadowLooper.idleMainLooper();

        // the sign-in page (the stand-in server's /auth/authorize) sends the browser back to the app with a code
        Intent browser = shadowOf(map).getNextStartedActivity();
        // Pausing and stopping mimics the app going to the background while the browser is in
        // front.
        controller.pause().stop();
        // A real HTTP request to the URL in the browser intent's data; redirects are not followed,
        // so the 302's Location header can be read.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // Delivers the redirect the way a browser returning to the app would, before the activity
        // is brought back by restart and resume.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))));
        controller.restart().resume();

        // The application's shadow records activities started from any context, so the tips intent
        // is looked up there.
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent in place for the getNextStartedActivity call that follows.
        waitFor("my tips opened after the sign-in", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PropositionActivity.class.getName(), started.getComponent().getClassName());
        PropositionActivity tips = Robolectric.buildActivity(PropositionActivity.class, started).setup().get();
        RecyclerView list = tips.findViewById(ResourceIds.propositions_recycler_view);
        // The adapter may be set after setup, so the null check comes first; a count of exactly
        // one holds only because signOut removed every other draft.
        waitFor("my tips with the draft", () -> list.getAdapter() != null && ((PropositionListAdapter) list.getAdapter()).getTipCount() == 1);
        assertEquals("Draft from the menu", ((PropositionListAdapter) list.getAdapter()).getTip(0).getHeading());
        // Only the map activity is torn down here; the tips activity is left as it is.
        controller.pause().stop().destroy();
    }
}
