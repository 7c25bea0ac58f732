/*
 * Uploads a locally saved draft tip in the background. onHandleIntent reads the draft id from the
 * intent extra, loads a detached copy of that draft from Realm, and sends it through the update
 * delegate when the draft is marked edited, or through the add delegate otherwise.
 * TipPostSubscriber handles the outcome. On success it deletes the stored draft and posts an event
 * on the application event bus; login errors and a logged-out user are also reported as bus
 * events.
 */
package com.selvimex.core.android.proposition.add.service;

import android.app.IntentService;
import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.login.LoginSubscriber;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.proposition.add.model.AddedTip;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import com.selvimex.core.android.util.result.ErrorResult;
import com.selvimex.core.android.proposition.update.UpdatePropositionDelegate;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.apache.commons.lang3.StringUtils;

public class PostTipService extends IntentService {

    public static final String CLASS_NAME = PostTipService.class.getName();
    /**
     * Callers put the draft id under this extra key; the class-name prefix keeps it apart from
     * other extras.
     */
    public static final String DRAFT_TIP_ID_KEY = CLASS_NAME + ".DRAFT_TIP_ID_KEY";

    /**
     * Both delegates are created anew for every handled intent, so these fields only hold the ones
     * from the latest request.
     */
    AddPropositionDelegate tipRepository;

    UpdatePropositionDelegate editedTipPoster;

    public PostTipService() {
        super("PostTipService");
    }

    /**
     * Deletes every stored draft with this id in one write transaction; reached only from the
     * success path.
     */
    private void deleteDraftTip(final String id) {
        final Realm realm = RealmManager.getSelvimexDbConfig();
        realm.beginTransaction();
        final RealmQuery<DraftTipDb> query = realm.where(DraftTipDb.class);
        query.equalTo("id", id);
        query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * A null intent gives a null id, which onHandleIntent treats as nothing to do.
     */
    private String getDraftTipId(final Intent intent) {
        return intent == null ? null : intent.getStringExtra(DRAFT_TIP_ID_KEY);
    }

    private DraftTipDb findDraftTip(final String id) {
        final Realm realm = RealmManager.getSelvimexDbConfig();
        final RealmQuery<DraftTipDb> query = realm.where(DraftTipDb.class);
        query.equalTo("id", id);
        final DraftTipDb tip = query.findFirst();
        // detach the tip from the realm before closing it
        final DraftTipDb result = tip != null ? realm.copyFromRealm(tip) : tip;
        realm.close();
        return result;
    }

    /**
     * Falls back to ErrorResult.undefinedError when no message was supplied.
     */
    void postFailureEvent(final String id, final String message) {
        final ErrorResult event = message == null ? ErrorResult.undefinedError(id) : ErrorResult.create(id, message);
        CoreApplication.getEventBus().post(event);
    }

    void postDraftTipEvent(final String id) {
        CoreApplication.getEventBus().post(ErrorResult.ofMessage(id));
    }

    /**
     * The local draft is removed before the id is announced on the bus.
     */
    void onTipPosted(final String id) {
        deleteDraftTip(id);
        postDraftTipEvent(id);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final String id = getDraftTipId(intent);
        if (StringUtils.isEmpty(id)) {
            return;
        }

        final DraftTipDb draftTip = findDraftTip(id);
        // No stored draft for this id, so there is nothing to send.
        if (draftTip == null) {
            return;
        }

        editedTipPoster = new UpdatePropositionDelegate();
        tipRepository = new AddPropositionDelegate();

        // Edited drafts go to the update delegate, which takes the subscriber directly; new drafts
        // go to addTip, whose returned stream is subscribed here.
        if (draftTip.isEdited()) {
            editedTipPoster.update(draftTip, new TipPostSubscriber(draftTip));
        } else {
            tipRepository.addTip(draftTip).subscribe(new TipPostSubscriber(draftTip));
        }
    }

    class TipPostSubscriber extends LoginSubscriber<AddedTip> {

        private final DraftTipDb draftTip;

        public TipPostSubscriber(final DraftTipDb draftTip) {
            this.draftTip = draftTip;
        }

        @Override
        protected void onLoginError(final String msg) {
            postFailureEvent(draftTip.getId(), msg);
        }

        @Override
        protected void onUserLoggedOut() {
            CoreApplication.getEventBus().post(new LoginRequiredEvent(LoginSource.PROPOSITIONS));
        }

        @Override
        public void onNext(final AddedTip addedTip) {
            super.onNext(addedTip);
            // super.onNext runs first, so the base class sees the result before the draft is
            // deleted.
            onTipPosted(draftTip.getId());
        }
    }
}
