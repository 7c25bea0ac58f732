package com.selvimex.core.android.proposition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.login.model.AdditionalInfo;
import com.selvimex.core.android.map.model.LatLngPoint;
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

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit.RetrofitError;

import stubserver.StubServer;

/** The tips jobs against the stand-in server, with a user logged in as the sign-in would leave it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PropositionJobsTest {

    private StubServer server;
    private final List<Object> events = new ArrayList<>();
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
        info.setId("u1");
        AccessToken token = new AccessToken();
        token.setAccessToken("token");
        token.setTokenType("Bearer");
        token.setRefreshToken("refresh");
        token.setAdditionalInfo(info);
        Realm realm = RealmManager.getSelvimexDbConfig();
        realm.beginTransaction();
        realm.delete(DraftTipDb.class);
        realm.copyToRealm(token);
        realm.commitTransaction();
        realm.close();
        CoreApplication.getEventBus().register(listener);
    }

    @After
    public void tearDown() {
        CoreApplication.getEventBus().unregister(listener);
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private DraftTipDb draft(String id, String heading) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        DraftTipDb draft = new DraftTipDb();
        draft.setId(id);
        draft.setHeading(heading);
        draft.setText("A text that is long enough to be published.");
        draft.setLatitude(59.33);
        draft.setLongitude(18.06);
        draft.setFromDate(System.currentTimeMillis());
        draft.setToDate(System.currentTimeMillis() + 86400000L);
        draft.setImageFilePath(image.getPath());
        new DraftTipRepository(RealmManager::getSelvimexDbConfig).save(draft);
        return draft;
    }

    private static List<PropositionResponseTipEntity> myTips() {
        return new AddPropositionDelegate().listMyTips().toBlocking().first().getList();
    }

    private void publish(String draftId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTipService.class)
                .putExtra(PostTipService.DRAFT_TIP_ID_KEY, draftId);
        Robolectric.buildIntentService(PostTipService.class, intent).create().handleIntent();
        waitFor(() -> !events.isEmpty());
    }

    @Test
    public void publishedDraftIsPostedAndRemoved() throws Exception {
        draft("d1", "Quiet reading corner");
        publish("d1");

        assertFalse(((ErrorResult) events.get(0)).hasMessage());
        assertEquals("Quiet reading corner", myTips().get(0).getHeading());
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
        waitFor(() -> list.getAdapter() != null && ((PropositionListAdapter) list.getAdapter()).getTipCount() == 2);

        PropositionListAdapter adapter = (PropositionListAdapter) list.getAdapter();
        assertEquals(MyTipUI.Type.DRAFT, adapter.getTip(0).getType());
        assertEquals("Draft tip heading", adapter.getTip(0).getHeading());
        assertEquals("Published tip heading", adapter.getTip(1).getHeading());
    }

    @Test
    public void editedDraftIsPutAndTipDeleted() throws Exception {
        draft("d4", "First version heading");
        publish("d4");
        String id = myTips().get(0).getId();

        DraftTipDb edited = draft(id, "Second version heading");
        edited.setEdited(true);
        new DraftTipRepository(RealmManager::getSelvimexDbConfig).save(edited);
        events.clear();
        publish(id);
        assertEquals("Second version heading", myTips().get(0).getHeading());

        events.clear();
        Robolectric.buildIntentService(DeleteTipService.class,
                DeleteTipService.createDeleteIntent(RuntimeEnvironment.getApplication(), id, MyTipUI.Type.NORMAL))
                .create().handleIntent();
        waitFor(() -> !events.isEmpty());
        assertFalse(((ValueFlag) events.get(0)).enabled);
        assertTrue(myTips().isEmpty());
    }

    @Test
    public void draftIsDeletedLocally() throws Exception {
        draft("d5", "Draft to be deleted");
        Robolectric.buildIntentService(DeleteTipService.class,
                DeleteTipService.createDeleteIntent(RuntimeEnvironment.getApplication(), "d5", MyTipUI.Type.DRAFT))
                .create().handleIntent();
        assertFalse(new DraftTipRepository(RealmManager::getSelvimexDbConfig).exists("d5"));
    }

    @Test
    public void tipIsVisitedVotedOnceAndReported() throws Exception {
        PropositionDelegate delegate = new PropositionDelegate(new PropositionService(), new PropositionApiHolder());
        int views = delegate.getTip("t001").toBlocking().first().getViews();

        delegate.visitTip("t001").toBlocking().first();
        delegate.voteTip("t001", true).toBlocking().first();
        RetrofitError again = null;
        try {
            delegate.voteTip("t001", true).toBlocking().first();
        } catch (RetrofitError e) {
            again = e;
        }
        delegate.reportTip("t001", "Inappropriate proposition").toBlocking().first();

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

    @Test
    public void shortTitleIsRefusedAndAValidTipIsPreviewed() throws Exception {
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        PropositionActivity.startWithTipLocation(map, new LatLngPoint(59.33, 18.06));
        PropositionActivity activity = Robolectric.buildActivity(PropositionActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment form = fragments.findFragmentById(ResourceIds.proposition_fragment_container);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        new FileOutputStream(image).close();
        activity.findViewById(ResourceIds.add_tip_image_container).performClick();
        form.onActivityResult(69, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(image)));
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().setText("Too short");
        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_desc)).getEditText()
                .setText("A text that is long enough to be published.");

        activity.findViewById(ResourceIds.add_tip_preview_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(ResourceIds.proposition_fragment_container) instanceof AddTipFragment);

        ((FormTextInput) activity.findViewById(ResourceIds.add_tip_title)).getEditText().setText("Quiet reading corner");
        activity.findViewById(ResourceIds.add_tip_preview_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(ResourceIds.proposition_fragment_container) instanceof PreviewMyPropositionFragment);
        TextView previewTitle = activity.findViewById(ResourceIds.preview_tip_title);
        waitFor(() -> "Quiet reading corner".equals(previewTitle.getText().toString()));
    }
}
