/*
 * Exercises tip and event detail pages opened from the map's drop pin sheet, against a local
 * StubServer. Opening a tip counts a view, the upvote raises the vote count, a report ends in its
 * success toast, an upvote still shows on reopening, and a tip added from the no-tips prompt
 * appears in the sheet once the map resumes. setUp binds the app services, stores a Bearer access
 * token in Realm and opens MapActivity; tearDown closes it, calls TipsFromSideMenuTest.signOut and
 * stops the server. Server state is read back through PropositionDelegate, so each test compares
 * counts taken before and after its action.
 */
package com.selvimex.core.android.proposition;

import static com.selvimex.core.android.proposition.TipsFromSideMenuTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.command.TargetHolder;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.proposition.api.PropositionApiHolder;
import com.selvimex.core.android.proposition.details.view.EventDetailMenuFragment;
import com.selvimex.core.android.proposition.details.view.TipDetailMenuFragment;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;
import com.selvimex.core.android.proposition.remote.PropositionService;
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
import org.robolectric.shadows.ShadowToast;

import app.resources.ResourceIds;
import app.resources.StringIds;
import stubserver.StubServer;

/** A tip's and an event's row in the drop pin sheet opens its detail: it counts the visit, takes an upvote and a report. */
@RunWith(RobolectricTestRunner.class)
public class MapTipDetailTest {
    private StubServer server;
    private ActivityController<MapActivity> controller;
    private MapActivity map;
    /** What the tips server holds now, read through the app's own client. */
    private final PropositionDelegate tips = new PropositionDelegate(new PropositionService(), new PropositionApiHolder());

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
        // A token of type Bearer is written to the app's Realm database before the map opens;
        // Realm is closed once the write is committed.
        AppServices.bindAll();
        AccessToken token = new AccessToken();
        token.setAccessToken("token");
        token.setTokenType("Bearer");
        Realm realm = RealmManager.getSelvimexDbConfig();
        realm.beginTransaction();
        realm.copyToRealm(token);
        realm.commitTransaction();
        realm.close();
        controller = Robolectric.buildActivity(MapActivity.class).setup();
        map = controller.get();
        // Idling the looper lets the map's start-up work posted to the main thread run before any
        // test acts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The other test class's signOut is reused here after the screen is torn down.
        controller.pause().stop().destroy();
        TipsFromSideMenuTest.signOut();
        server.stop();
    }

    private PropositionResponseTipEntity tip(String id) {
        // toBlocking().first() waits for the first tip the observable emits, so the read is
        // synchronous.
        return tips.getLocalTip(id).toBlocking().first();
    }

    /** The drop pin sheet's list, laid out as a screen would (its rows are made at layout). */
    private View laidOut() {
        View list = map.findViewById(ResourceIds.drop_pin_category_list);
        if (list != null) {
            // The list is measured exactly 1080 px wide and at most 20000 px high, then laid out,
            // so its rows get made. If the list is not there yet, the decor view is returned
            // without a layout pass.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 20000);
        }
        return map.getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the string exactly. The loop
        // condition checks for ViewGroup each round, so a plain view's children are never
        // searched.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drops a pin at the point and taps the sheet's row with the given heading. */
    private void openFromDropPin(double lat, double lon, String heading) throws Exception {
        // Posting a TargetHolder whose camera is centred on the point is what puts the pin there.
        CoreApplication.getEventBus().post(new TargetHolder(CameraPosition.fromCenter(new LatLngPoint(lat, lon))));
        View[] row = new View[1];
        // Each poll lays the sheet out again. The matching text view may not be clickable, so the
        // walk climbs its parents to the first one that is.
        waitFor("the sheet's row " + heading, () -> (row[0] = find(laidOut(), heading)) != null);
        while (!row[0].isClickable()) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
    }

    private void report(Class<?> menuType, int successText) throws Exception {
        // The top panel's right button opens the detail's menu as a DialogFragment; the first
        // fragment of the given type is the one used.
        map.findViewById(ResourceIds.top_panel_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment menu = (DialogFragment) map.getSupportFragmentManager().getFragments().stream()
                .filter(menuType::isInstance).findFirst().get();
        menu.getDialog().findViewById(ResourceIds.tip_detail_menu_report).performClick();
        // Done once the latest toast's text equals the given success string.
        waitFor("the report's toast", () -> map.getString(successText).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean shows(View view, String text) {
        // Returns false for a missing view; any view it does get is cast to TextView.
        return view != null && text.equals(((TextView) view).getText().toString());
    }

    @Test
    public void tipDetailCountsTheVisitTakesAnUpvoteAndAReport() throws Exception {
        // Counts are read before the page opens, so the checks hold whatever the server starts
        // with; opening the page must raise views by exactly one.
        int views = tip("t001").getViews();
        int votes = tip("t001").getVotes();
        openFromDropPin(59.30507, 18.07215, "Best cinnamon buns");
        waitFor("the tip's page", () -> shows(map.findViewById(ResourceIds.preview_tip_title), "Best cinnamon buns"));
        waitFor("the visit counted", () -> tip("t001").getViews() == views + 1);

        map.findViewById(ResourceIds.proposition_details_upvote).performClick();
        waitFor("the upvote counted", () -> tip("t001").getVotes() == votes + 1);
        report(TipDetailMenuFragment.class, StringIds.tip_report_success);
    }

    @Test
    public void upvotedTipOpenedAgainShowsTheUpvote() throws Exception {
        int votes = tip("t001").getVotes();
        openFromDropPin(59.30507, 18.07215, "Best cinnamon buns");
        waitFor("the tip's page", () -> shows(map.findViewById(ResourceIds.preview_tip_title), "Best cinnamon buns"));
        map.findViewById(ResourceIds.proposition_details_upvote).performClick();
        waitFor("the upvote counted", () -> tip("t001").getVotes() == votes + 1);

        // popBackStackImmediate closes the page before the pin is dropped again.
        map.getSupportFragmentManager().popBackStackImmediate();
        openFromDropPin(59.30507, 18.07215, "Best cinnamon buns");
        waitFor("the tip's page again", () -> shows(map.findViewById(ResourceIds.preview_tip_title), "Best cinnamon buns"));
        // The upvote count is a TickerView, and its text must equal votes + 1 as read from the
        // server before the first upvote.
        waitFor("the count with the upvote", () -> String.valueOf(votes + 1).equals(
                ((com.robinhood.ticker.TickerView) map.findViewById(ResourceIds.upvote_count)).getText()));
    }

    @Test
    public void eventDetailTakesAnUpvoteAndAReport() throws Exception {
        int votes = tips.getLocalEvent("e003").toBlocking().first().getVotes();
        openFromDropPin(59.30475, 18.06333, "Harbour festival");
        waitFor("the event's page", () -> shows(map.findViewById(ResourceIds.preview_event_title), "Harbour festival"));
        View page = map.findViewById(ResourceIds.preview_event_title);
        // Walks up from the title to its enclosing ScrollView; a height above 0 means the page got
        // room on screen.
        while (!(page instanceof android.widget.ScrollView)) {
            page = (View) page.getParent();
        }
        assertTrue("the event's text has no room", page.getHeight() > 0);

        map.findViewById(ResourceIds.proposition_details_upvote).performClick();
        waitFor("the upvote counted", () -> tips.getLocalEvent("e003").toBlocking().first().getVotes() == votes + 1);
        report(EventDetailMenuFragment.class, StringIds.event_report_success);
    }

    /** No tips near the place: the sheet's prompt opens adding one, and the tip added is in the sheet when the map is back. */
    @Test
    public void aTipAddedFromTheNoTipsPromptIsInTheSheetWhenTheMapIsBack() throws Exception {
        // A point with no tips near it. The sheet's search is over once its progress view exists
        // and is GONE, and only then is the prompt looked up.
        CoreApplication.getEventBus().post(new TargetHolder(CameraPosition.fromCenter(new LatLngPoint(59.50, 18.06))));
        waitFor("the sheet's search to end", () -> laidOut().findViewById(ResourceIds.drop_pin_progress) != null
                && map.findViewById(ResourceIds.drop_pin_progress).getVisibility() == View.GONE);
        View prompt = laidOut().findViewById(ResourceIds.drop_pin_no_propositions_prompt_text);
        while (!prompt.isClickable()) {
            prompt = (View) prompt.getParent();
        }
        prompt.performClick();
        // A small image file in the cache folder, whose path the draft carries.
        java.io.File image = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "bench.jpg");
        java.nio.file.Files.write(image.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        com.selvimex.core.android.proposition.add.model.DraftTipDb draft = new com.selvimex.core.android.proposition.add.model.DraftTipDb();
        draft.setHeading("Quiet bench by the lake");
        draft.setText("A text that is long enough to be published.");
        draft.setLatitude(59.50);
        draft.setLongitude(18.06);
        draft.setFromDate(System.currentTimeMillis());
        // 86400000 ms is one day, so the tip runs from now until a day later.
        draft.setToDate(System.currentTimeMillis() + 86400000L);
        draft.setImageFilePath(image.getPath());
        // The tip is added directly through AddPropositionDelegate, and toBlocking().first() waits
        // until the add emits.
        new com.selvimex.core.android.proposition.remote.AddPropositionDelegate().addTip(draft).toBlocking().first();
        // The map is paused and resumed as on coming back, and the sheet must then list the new
        // tip.
        controller.pause().resume();
        waitFor("the added tip in the sheet", () -> find(laidOut().findViewById(ResourceIds.drop_pin_category_list), "Quiet bench by the lake") != null);
        // The error container must be GONE, so it is not covering the list.
        assertEquals("the sheet is covered by its error view", View.GONE, map.findViewById(ResourceIds.drop_pin_error_container).getVisibility());
    }
}
