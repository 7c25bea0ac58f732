/*
 * Deletes one tip named by an intent extra: a draft only from the local store, a published tip on
 * the server first and then locally. Callers build the intent with the static factory methods, and
 * onHandleIntent reads the id and type back out. For NORMAL tips the id goes to
 * AddPropositionDelegate with a DeleteCallback. The callback reports the outcome as ValueFlag
 * events on the app event bus, true for failure and false for success. A logged-out user gets a
 * LoginRequiredEvent instead.
 */
package com.selvimex.core.android.proposition.list.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.di.ApplicationGraph;
import com.selvimex.core.android.generic.LoginPostService;
import com.selvimex.core.android.login.LoginSubscriber;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.util.result.ValueFlag;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.list.model.ui.MyTipUI;
import com.selvimex.core.android.proposition.list.model.ui.TipDb;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.apache.commons.lang3.StringUtils;

import retrofit.client.Response;

public class DeleteTipService extends LoginPostService {
    public static final String TAG = DeleteTipService.class.getName();
    /**
     * Extra keys start with the class name so they cannot clash with other extras on the same
     * intent.
     */
    public static final String TIP_ID_KEY = TAG + ".TIP_ID_KEY";
    public static final String TIP_TYPE_KEY = TAG + ".TIP_TYPE_KEY";

    /**
     * A new delegate is assigned for every handled intent in onHandleIntent.
     */
    AddPropositionDelegate tipDeleteApi;

    public DeleteTipService() {
        super("DeleteTipService");
    }

    /**
     * Removes every DraftTipDb row whose id equals the given id in one write transaction. If none
     * match, the commit changes nothing. The Realm is closed at the end, so no object read from it
     * may be used afterwards.
     */
    private void deleteDraftTip(String id) {
        Realm realm = RealmManager.getSelvimexDbConfig();
        realm.beginTransaction();
        RealmQuery<DraftTipDb> query = realm.where(DraftTipDb.class);
        query.equalTo("id", id);
        query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same steps as deleteDraftTip but on TipDb. It runs only after the server confirmed the
     * delete, so the local copy of a published tip stays until then.
     */
    private void deleteTipDb(String id) {
        Realm realm = RealmManager.getSelvimexDbConfig();
        realm.beginTransaction();
        RealmQuery<TipDb> query = realm.where(TipDb.class);
        query.equalTo("id", id);
        query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * A null intent gives a null id, which onHandleIntent treats as empty and ignores.
     */
    private String getTipId(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra(TIP_ID_KEY);
    }

    public static Intent createDraftDeleteIntent(Context context, String tipId) {
        return createDeleteIntent(context, tipId, MyTipUI.Type.DRAFT);
    }

    public static Intent createDraftDeleteIntentFor(Context context, String id) {
        return createDeleteIntent(context, id, MyTipUI.Type.DRAFT);
    }

    /**
     * The type travels as a Serializable extra and is read back with a cast, so it must be a
     * MyTipUI.Type.
     */
    public static Intent createDeleteIntent(Context context, String tipId, MyTipUI.Type type) {
        Intent intent = new Intent(context, DeleteTipService.class);
        intent.putExtra(TIP_ID_KEY, tipId);
        intent.putExtra(TIP_TYPE_KEY, type);
        return intent;
    }

    @Override
    protected void inject(ApplicationGraph graph) {
        graph.inject(this);
    }

    /**
     * The true flag marks failure; the list fragment shows a toast for it and keeps the tip.
     */
    void postDeleteFailed(String tipId) {
        CoreApplication.getEventBus().post(new ValueFlag(tipId, true));
    }

    /**
     * False marks success; the list fragment then drops every adapter tip whose id equals the flag
     * text.
     */
    void postDeleteSucceeded(String tipId) {
        CoreApplication.getEventBus().post(new ValueFlag(tipId, false));
    }

    /**
     * The local row is deleted before the event is posted, so subscribers hear of the delete only
     * once the database no longer holds the tip.
     */
    void removeTipAndNotify(String tipId) {
        deleteTipDb(tipId);
        postDeleteSucceeded(tipId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both extras are read first; for a null intent both are null and the empty-id check
        // returns.
        String tipId = getTipId(intent);
        MyTipUI.Type type = intent == null ? null : (MyTipUI.Type) intent.getSerializableExtra(TIP_TYPE_KEY);

        if (StringUtils.isEmpty(tipId)) {
            return;
        }
        tipDeleteApi = new AddPropositionDelegate();

        // DRAFT tips are only removed from the local store, with no event posted; any type other
        // than NORMAL or DRAFT is just logged.
        switch (type) {
            case NORMAL:
                tipDeleteApi.deleteTip(tipId, new DeleteCallback(tipId));
                break;
            case DRAFT:
                deleteDraftTip(tipId);
                break;
            default:
                CoreLog.info(TAG, "Wrong tip type");
        }
    }

    /**
     * Tied to one tip id, it maps the outcomes of the remote delete onto events: a login error
     * becomes a failure flag, a logged-out user becomes a login prompt for the propositions
     * source, and a response becomes local removal plus a success flag.
     */
    class DeleteCallback extends LoginSubscriber<Response> {

        private final String tipId;

        public DeleteCallback(String tipId) {
            this.tipId = tipId;
        }

        @Override
        protected void onLoginError(String e) {
            postDeleteFailed(tipId);
        }

        @Override
        protected void onUserLoggedOut() {
            CoreApplication.getEventBus()
                    .post(new LoginRequiredEvent(LoginSource.PROPOSITIONS));
        }

        @Override
        public void onNext(Response response) {
            // The base handler runs first, then the tip is removed locally and success is posted.
            super.onNext(response);
            removeTipAndNotify(tipId);
        }
    }
}
