/*
 * Exercises the tips feature end to end on a paused main looper. Drafts are saved through
 * DraftTipRepository, published or deleted by running PostTipService and DeleteTipService by hand,
 * and checked on the server through AddPropositionDelegate and PropositionDelegate. The form tests
 * build PropositionActivity, type into its fields, press its buttons and take each service start
 * from the shadow application's queue with runStartedService. Results arrive as ErrorResult or
 * ValueFlag posts on the app's event bus and are collected in events, while waitFor idles the
 * looper and sleeps until a condition holds. setUp gives each test a stored token and no drafts.
 */
package com.selvimex.core.android.proposition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.login.model.AdditionalInfo;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.proposition.activity.PropositionActivity;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.add.service.PostTipService;
import com.selvimex.core.android.proposition.api.PropositionApiHolder;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.proposition.draft.store.DraftTipRepository;
import com.selvimex.core.android.proposition.draft.view.AddTipFragment;
import com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment;
import com.selvimex.core.android.widget.FormTextInput;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;
import com.selvimex.core.android.proposition.list.model.ui.MyTipUI;
import com.selvimex.core.android.proposition.list.service.DeleteTipService;
import com.selvimex.core.android.proposition.list.view.PropositionListAdapter;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import com.selvimex.core.android.proposition.remote.PropositionService;
import com.selvimex.core.android.util.result.ErrorResult;
import com.selvimex.core.android.util.result.ValueFlag;

import app.resources.ResourceIds;
import app.resources.StringIds;

import io.realm.Realm;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit.RetrofitError;

import stubserver.StubServer;

/** The tips jobs against the stand-in server, with a user logged in as the sign-in would leave it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PropositionJobsTest {

    private StubServer server;
    /**
     * Every ErrorResult and ValueFlag posted while the listener is registered, in arrival order.
     * publish waits only until the list is non-empty, so a second publish in one test needs it
     * cleared first.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * An anonymous object handed to the event bus; each onEvent overload appends its argument to
     * events.
     */
    private final Object listener = new Object() {
        public void onEvent(ErrorResult result) {
            events.add(result);
        }

        public void onEvent(ValueFlag flag) {
            events.add(flag);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0).routeHttp();
        // Fresco's SoLoader reads the app's native library dir, which Robolectric leaves unset.
        com.facebook.soloader.SoLoader.setInTestMode();
        AdditionalInfo info = new AdditionalInfo();
        // The token carries a refresh token and additional info with user id u1, next to the
        // access token and its type.
        info.setId("u1");
        AccessToken token = new AccessToken();
        token.setAccessToken("token");
        token.setTokenType("Bearer");
        token.setRefreshToken("refresh");
        token.setAdditionalInfo(info);
        Realm realm = RealmManager.getSelvimexDbConfig();
        realm.beginTransaction();
        // Drafts left by an earlier test are removed in the same transaction that stores the
        // token, so each test starts with none.
        realm.delete(DraftTipDb.class);
        realm.copyToRealm(token);
        realm.commitTransaction();
        realm.close();
        // Registered once the database is ready; tearDown unregisters it first, so posts after the
        // test never reach events.
        CoreApplication.getEventBus().register(listener);
    }

    @After
    public void tearDown() {
        CoreApplication.getEventBus().unregister(listener);
        TipsFromSideMenuTest.signOut();
        server.stop();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 1200 rounds of 50 ms sleep, 60 s at most. The main looper is idled every round because
        // in PAUSED mode its tasks run only when it is idled.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop so that the assertion reports the final state.
        assertTrue("waited 60 s for " + what, condition.getAsBoolean());
    }

    private DraftTipDb draft(String id, String heading) throws Exception {
        // A small file in the cache dir, named after the draft, so the draft's image path points
        // at a file that exists.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        DraftTipDb draft = new DraftTipDb();
        draft.setId(id);
        draft.setHeading(heading);
        // Long enough to pass the form's length check, which refuses "Too short" in the preview
        // test.
        draft.setText("A text that is long enough to be published.");
        draft.setLatitude(59.33);
        draft.setLongitude(18.06);
        // fromDate is now and toDate is 86400000 ms later, so the draft spans 24 hours.
        draft.setFromDate(System.currentTimeMillis());
        draft.setToDate(System.currentTimeMillis() + 86400000L);
        draft.setImageFilePath(image.getPath());
        // The repository gets a supplier of Realm instances rather than one open instance.
        new DraftTipRepository(RealmManager::getSelvimexDbConfig).save(draft);
        // Returned so a test can change the draft and save it again.
        return draft;
    }

    private static List<PropositionResponseTipEntity> myTips() {
        // Blocks for the first value of the server's list; every call reads it afresh, so it
        // reflects the latest post or delete.
        return new AddPropositionDelegate().listMyTips().toBlocking().first().getList();
    }

    private void publish(String draftId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTipService.class)
                .putExtra(PostTipService.DRAFT_TIP_ID_KEY, draftId);
        // handleIntent runs the service's work on the test thread; the wait then lets its result
        // event arrive.
        Robolectric.buildIntentService(PostTipService.class, intent).create().handleIntent();
        waitFor("the post's result", () -> !events.isEmpty());
    }

    @Test
    public void publishedDraftIsPostedAndRemoved() throws Exception {
        draft("d1", "Quiet reading corner");
        publish("d1");

        // No message on the first result means the post went through.
        assertFalse(((ErrorResult) events.get(0)).hasMessage());
        assertEquals("Quiet reading corner", myTips().get(0).getHeading());
        // A posted draft is no longer in the repository.
        assertFalse(new DraftTipRepository(RealmManager::getSelvimexDbConfig).exists("d1"));
    }

    @Test
    public void listShowsDraftsAndMyTips() throws Exception {
        draft("d2", "Published tip heading");
        publish("d2");
        draft("d3", "Draft tip heading");

        PropositionActivity activity = Robolectric.buildActivity(PropositionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropositionActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(ResourceIds.propositions_recycler_view);
        // Two entries are expected: the published d2 and the still-unposted d3.
        waitFor("my tips with the draft and the published tip", () -> list.getAdapter() != null && ((PropositionListAdapter) list.getAdapter()).getTipCount() == 2);

        PropositionListAdapter adapter = (PropositionListAdapter) list.getAdapter();
        // Drafts come first: d3 at position 0, the published tip at 1.
        assertEquals(MyTipUI.Type.DRAFT, adapter.getTip(0).getType());
        assertEquals("Draft tip heading", adapter.getTip(0).getHeading());
        assertEquals("Published tip heading", adapter.getTip(1).getHeading());
    }

    @Test
    public void turnedTipsScreenKeepsItsBackStack() throws Exception {
        ActivityController<PropositionActivity> controller = Robolectric.buildActivity(PropositionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropositionActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The back stack depth before the recreate is the one expected after it.
        int screens = controller.get().getSupportFragmentManager().getBackStackEntryCount();

        // recreate() destroys and rebuilds the activity as a configuration change would, with its
        // saved state restored.
        PropositionActivity turned = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screens, turned.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void refusedPostKeepsTheDraftForARetry() throws Exception {
        // another user's tip: the server refuses the update
        DraftTipDb edited = draft("t001", "Not my tip to change");
        // Marked as edited and saved again, so the publish treats t001 as an update of the
        // server's existing tip.
        edited.setEdited(true);
        new DraftTipRepository(RealmManager::getSelvimexDbConfig).save(edited);
        publish("t001");

        // A message on the result marks the refusal.
        assertTrue(((ErrorResult) events.get(0)).hasMessage());
        // The refused draft stays for a retry, and the server's tip keeps its heading.
        assertTrue(new DraftTipRepository(RealmManager::getSelvimexDbConfig).exists("t001"));
        assertEquals("Best cinnamon buns", new PropositionDelegate(new PropositionService(), new PropositionApiHolder())
                .getTip("t001").toBlocking().first().getHeading());
    }

    @Test
    public void draftIsDeletedLocally() throws Exception {
        draft("d5", "Draft to be deleted");
        // The DRAFT-type delete runs synchronously, so the repository is checked right after.
        Robolectric.buildIntentService(DeleteTipService.class,
                DeleteTipService.createDeleteIntent(RuntimeEnvironment.getApplication(), "d5", MyTipUI.Type.DRAFT))
                .create().handleIntent();
        assertFalse(new DraftTipRepository(RealmManager::getSelvimexDbConfig).exists("d5"));
    }

    @Test
    public void tipIsVisitedVotedOnceAndReported() throws Exception {
        PropositionDelegate delegate = new PropositionDelegate(new PropositionService(), new PropositionApiHolder());
        // Views are read first so that the single visit below can be checked as views + 1.
        int views = delegate.getTip("t001").toBlocking().first().getViews();

        delegate.visitTip("t001").toBlocking().first();
        delegate.voteTip("t001", true).toBlocking().first();
        // A second vote on the same tip must fail; the error is kept to check its HTTP status,
        // 409.
        RetrofitError again = null;
        try {
            delegate.voteTip("t001", true).toBlocking().first();
        } catch (RetrofitError e) {
            again = e;
        }
        // The report goes out after the failed vote, so that failure does not stop the later
        // calls.
        delegate.reportTip("t001", "Inappropriate proposition").toBlocking().first();

        // Read after all four calls: one more view and the voted flag set.
        PropositionResponseTipEntity tip = delegate.getLocalTip("t001").toBlocking().first();
        assertEquals(views + 1, tip.getViews());
        assertTrue(tip.isVoted());
        assertNotNull(again);
        assertEquals(409, again.getResponse().getStatus());
    }

    @Test
    public void nearbyTipsAreSearchedAroundTheGivenPoint() {
        PropositionDelegate delegate = new PropositionDelegate(new PropositionService(), new PropositionApiHolder());
        List<PropositionResponseTipEntity> tips = delegate.getTipsNearby(
                new LatLngPoint(59.30507, 18.07215), 0.5, 10).toBlocking().first().getList();
        assertEquals("t001", tips.get(0).getId());
    }

    /** The map's add-tip action opens the form at the pin; the photo picker returns a cropped image. */
    private static PropositionActivity openFormWithImage() throws Exception {
        // Only the activity is needed here; formWithImage also hands out the controller.
        return formWithImage().get();
    }

    private static ActivityController<PropositionActivity> formWithImage() throws Exception {
        // A plain Activity launches the form; its recorded start intent then builds
        // PropositionActivity at 59.33, 18.06.
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        PropositionActivity.startWithTipLocation(map, new LatLngPoint(59.33, 18.06));
        ActivityController<PropositionActivity> screen = Robolectric.buildActivity(PropositionActivity.class,
                shadowOf(map).getNextStartedActivity()).setup();
        PropositionActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = activity.getSupportFragmentManager().findFragmentById(ResourceIds.proposition_fragment_container);
        // An empty crop.jpg in the cache dir gives the result a file to point at.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        new FileOutputStream(image).close();
        // The image container is tapped first; the pick's result is then delivered straight to the
        // form fragment with the file's Uri, so no picker screen runs.
        activity.findViewById(ResourceIds.add_tip_image_container).performClick();
        form.onActivityResult(69, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(image)));
        // The controller is returned so a test can drive the activity's lifecycle.
        return screen;
    }

    @Test
    public void shortTitleOrTextIsRefusedAndAValidTipIsPreviewed() throws Exception {
        PropositionActivity activity = openFormWithImage();
        FragmentManager fragments = activity.getSupportFragmentManager();
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().setText("Too short");
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_desc)).getEditText()
                .setText("A text that is long enough to be published.");

        // A 9-character title, "Too short", is refused: the form stays in the container.
        activity.findViewById(ResourceIds.add_tip_preview_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(ResourceIds.proposition_fragment_container) instanceof AddTipFragment);

        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().setText("Quiet reading corner");
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_desc)).getEditText().setText("Too short");
        activity.findViewById(ResourceIds.add_tip_preview_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A short text is refused the same way.
        assertTrue(fragments.findFragmentById(ResourceIds.proposition_fragment_container) instanceof AddTipFragment);

        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_desc)).getEditText()
                .setText("A text that is long enough to be published.");
        activity.findViewById(ResourceIds.add_tip_preview_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With both fields valid, the container switches to the preview.
        assertTrue(fragments.findFragmentById(ResourceIds.proposition_fragment_container) instanceof PreviewMyPropositionFragment);
        TextView previewTitle = activity.findViewById(ResourceIds.preview_tip_title);
        // The preview's title is filled after the switch, so it is awaited.
        waitFor("the preview's title", () -> "Quiet reading corner".equals(previewTitle.getText().toString()));
    }

    @Test
    public void thePreviewStillPublishesAfterThePersonLeftTheAppAndCameBack() throws Exception {
        ActivityController<PropositionActivity> screen = formWithImage();
        PropositionActivity activity = screen.get();
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().setText("Quiet reading corner");
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_desc)).getEditText()
                .setText("A text that is long enough to be published.");
        activity.findViewById(ResourceIds.add_tip_preview_btn).performClick();
        // The title view may not exist yet on the first checks, hence the null test before the
        // cast.
        waitFor("the preview's title", () -> activity.findViewById(ResourceIds.preview_tip_title) != null
                && "Quiet reading corner".equals(((TextView) activity.findViewById(ResourceIds.preview_tip_title)).getText().toString()));

        // Leaving the app and coming back: pause, stop, restart and resume on the same instance.
        screen.pause().stop().restart().resume();
        activity.findViewById(ResourceIds.preview_tip_publish_btn).performClick();
        // The publish click only starts PostTipService; it is run here by hand.
        runStartedService(PostTipService.class);
        waitFor("the post's result", () -> !events.isEmpty());
        assertEquals("Quiet reading corner", myTips().get(0).getHeading());
    }

    @Test
    public void newTipWithAPickedPlaceAndDateRangeIsPublishedFromThePreviewAndListed() throws Exception {
        PropositionActivity activity = openFormWithImage();
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().setText("Harbour sunset walk");
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_desc)).getEditText()
                .setText("Start at the pier and follow the water west.");

        // the address picker: the map is moved to another place, and that place is chosen
        activity.findViewById(ResourceIds.add_tip_choose_address).performClick();
        // Clicking the address control brings up the picker; the wait ends when its choose button
        // is in the tree.
        waitFor("the address picker", () -> activity.findViewById(ResourceIds.select_address_choose_location_btn) != null);
        CameraPositionChangeOptions camera = new CameraPositionChangeOptions();
        camera.setLatitude(59.34);
        camera.setLongitude(18.07);
        // The picker's map reports a camera move to 59.34, 18.07, away from the form's start at
        // 59.33, 18.06; choosing then keeps the new centre, as the latitude assertion shows.
        activity.getMapController().onCameraPositionChanged(0, camera, false);
        ShadowLooper.idleMainLooper();
        activity.findViewById(ResourceIds.select_address_choose_location_btn).performClick();
        // Back on the form once its date control exists again.
        waitFor("the form after the picked place", () -> activity.findViewById(ResourceIds.add_tip_date) != null);

        // the date range: the picker's end date moved a week on
        activity.findViewById(ResourceIds.add_tip_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date control opens an AlertDialog, taken as the latest dialog shown.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        // The first DatePicker's parent holds the pickers; child 1 is taken as the end date and
        // set a week from today.
        ViewGroup pickers = (ViewGroup) find(picker.getWindow().getDecorView(), DatePicker.class).getParent();
        ((DatePicker) pickers.getChildAt(1)).updateDate(week.get(Calendar.YEAR), week.get(Calendar.MONTH), week.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the dates; the idle delivers the dialog's callbacks.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(ResourceIds.add_tip_preview_btn).performClick();
        waitFor("the preview's publish button", () -> activity.findViewById(ResourceIds.preview_tip_publish_btn) != null);
        activity.findViewById(ResourceIds.preview_tip_publish_btn).performClick();
        runStartedService(PostTipService.class);
        waitFor("the post's result", () -> !events.isEmpty());

        PropositionResponseTipEntity tip = myTips().get(0);
        assertEquals("Harbour sunset walk", tip.getHeading());
        // Only the day of the year is compared, so the time of day on the dates does not matter.
        assertEquals(week.get(Calendar.DAY_OF_YEAR), new DateTime(tip.getToDate()).getDayOfYear());
        // 59.34 within 1e-4 shows that the picked place replaced the start point 59.33.
        assertEquals(59.34, tip.getLat(), 1e-4);
        // the preview hands over to my tips, where the published tip is listed
        waitFor("my tips with the published tip", () -> shownList(activity) != null && shownList(activity).getTipCount() == 1);
        assertEquals(MyTipUI.Type.NORMAL, shownList(activity).getTip(0).getType());
        assertEquals("Harbour sunset walk", shownList(activity).getTip(0).getHeading());
    }

    @Test
    public void leavingTheFormKeepsTheDraftWithTheDevicePosition() throws Exception {
        PropositionActivity activity = Robolectric.buildActivity(PropositionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropositionActivity.class)).setup().get();
        // Built without a tip location; the list is awaited before its new-tip button is used.
        waitFor("my tips", () -> shownList(activity) != null);
        activity.findViewById(ResourceIds.new_tip_button).performClick();
        waitFor("the form", () -> activity.findViewById(ResourceIds.add_tip_title) != null);
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().setText("Half written tip");
        // the device's first position fix, as the location service broadcasts it
        Location here = new Location("gps");
        // The point 59.3326, 18.0649 reaches the form only through this local broadcast.
        here.setLatitude(59.3326);
        here.setLongitude(18.0649);
        // The action string and the "location" extra must match what the form's receiver listens
        // for.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION").putExtra("location", here));
        // Runs the receiver's work on the paused looper.
        ShadowLooper.idleMainLooper();

        // Back from the form keeps the half-written tip as a draft and returns to the list.
        activity.findViewById(ResourceIds.top_panel_back_btn).performClick();
        waitFor("my tips with the draft", () -> shownList(activity) != null && shownList(activity).getTipCount() == 1);
        assertEquals(MyTipUI.Type.DRAFT, shownList(activity).getTip(0).getType());
        assertEquals("Half written tip", shownList(activity).getTip(0).getHeading());
        // The draft-saved toast is the latest one shown.
        assertEquals(activity.getString(StringIds.draft_tip_saved), ShadowToast.getTextOfLatestToast());
        // The saved draft carries the broadcast's latitude, 59.3326, to within 1e-6.
        assertEquals(59.3326, new DraftTipRepository(RealmManager::getSelvimexDbConfig).getAll().toBlocking().first().get(0).getLatitude(), 1e-6);
    }

    private static PropositionListAdapter shownList(Activity activity) {
        RecyclerView list = activity.findViewById(ResourceIds.propositions_recycler_view);
        // Null while a screen other than the list is shown.
        return list == null ? null : (PropositionListAdapter) list.getAdapter();
    }

    @Test
    public void publishedTipIsEditedInTheFormAndDeletedFromIt() throws Exception {
        draft("d6", "First version heading");
        publish("d6");
        // The server's id for the tip, compared after the edit to show an update and not a new
        // tip.
        String id = myTips().get(0).getId();
        PropositionActivity activity = Robolectric.buildActivity(PropositionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropositionActivity.class)).setup().get();
        waitFor("my tips with the published tip", () -> shownList(activity) != null && shownList(activity).getTipCount() == 1);
        // Opens the first row's edit form; the published tip is the only row.
        clickEdit(activity);

        // the form loads the published tip; a new heading goes out through the preview as a PUT
        waitFor("the form with the tip's heading", () -> activity.findViewById(ResourceIds.add_tip_title) != null && "First version heading".equals(
                ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().getText().toString()));
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().setText("Second version heading");
        activity.findViewById(ResourceIds.add_tip_preview_btn).performClick();
        waitFor("the preview's publish button", () -> activity.findViewById(ResourceIds.preview_tip_publish_btn) != null);
        // The first publish left its result in events; clearing them makes the wait below need the
        // edit's own result.
        events.clear();
        activity.findViewById(ResourceIds.preview_tip_publish_btn).performClick();
        runStartedService(PostTipService.class);
        waitFor("the post's result", () -> !events.isEmpty());
        // Same id and the new heading: the tip was updated in place.
        assertEquals(id, myTips().get(0).getId());
        assertEquals("Second version heading", myTips().get(0).getHeading());

        // back in my tips, the form's trash can, confirmed, deletes the tip
        waitFor("my tips with the second version", () -> shownList(activity) != null && shownList(activity).getTipCount() > 0
                && "Second version heading".equals(shownList(activity).getTip(0).getHeading()));
        clickEdit(activity);
        waitFor("the form", () -> activity.findViewById(ResourceIds.add_tip_title) != null);
        // In the edit form the right top-panel button is the trash can; its confirmation is a
        // dialog fragment under that tag.
        activity.findViewById(ResourceIds.top_panel_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.selvimex.core.android.calllog.dialog.ClearCallLogDialog")).getDialog()
                .findViewById(ResourceIds.clear_dialog_accept).performClick();
        // The confirmation is expected to start DeleteTipService twice; each call takes and runs
        // the next such start.
        runStartedService(DeleteTipService.class);
        runStartedService(DeleteTipService.class);
        // Polled on the server until the list comes back empty.
        waitFor("the deletion on the server", () -> myTips().isEmpty());
    }

    private static void clickEdit(Activity activity) {
        RecyclerView rows = activity.findViewById(ResourceIds.propositions_recycler_view);
        // Measure and layout at 1080 by 1920 make the RecyclerView bind its rows; before that
        // findViewHolderForAdapterPosition(0) has no holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Row 0 is the newest entry the tests look for; its edit button opens the form for that
        // tip.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.proposition_edit_button).performClick();
    }

    private void runStartedService(Class<? extends IntentService> type) {
        Intent started;
        do {
            // Starts of other services are taken off the queue and skipped until one of the wanted
            // class comes up.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        // Built from the recorded intent and run synchronously on the test thread.
        Robolectric.buildIntentService(type, started).create().handleIntent();
    }

    private static View find(View view, Class<?> type) {
        // Depth-first: returns the first view of the type in tree order, or null.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
