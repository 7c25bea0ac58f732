/*
 * Realm transaction callback that owns a Realm and closes it when the transaction succeeds or
 * fails. Subclasses report their results in onSuccess or onError and must call super to close the
 * Realm.
 */
package com.selvimex.core.android.map.search.delegate.base;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.search.model.SearchToggle;

import io.realm.Realm;

public class CloseableRealmCallback implements Realm.Transaction.OnSuccess, Realm.Transaction.OnError {

    private final String tag;
    private final boolean closeOnComplete;

    /**
     * Protected so subclasses can use the Realm before it is closed.
     */
    protected final Realm realm;

    public CloseableRealmCallback(String tag, boolean closeOnComplete, Realm realm) {
        this.tag = tag;
        this.closeOnComplete = closeOnComplete;
        this.realm = realm;
    }

    /**
     * When enabled, SearchToggle(tag, true) is posted before the Realm closes.
     */
    private void closeRealm() {
        if (closeOnComplete) {
            CoreApplication.getEventBus().post(new SearchToggle(tag, true));
        }
        realm.close();
    }

    public Realm getRealm() {
        return realm;
    }

    @Override
    public void onError(Throwable error) {
        closeRealm();
    }

    @Override
    public void onSuccess() {
        closeRealm();
    }
}
