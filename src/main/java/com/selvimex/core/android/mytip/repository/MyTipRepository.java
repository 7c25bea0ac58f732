/*
 * Fetches the user's tips from the remote API and maps each response entity to a TipDb. It writes
 * the whole list to Realm in one transaction and keeps it in memory. fetch(id) searches only that
 * in-memory list, so it works only after fetchTips has emitted. loadCachedTip instead reads Realm
 * directly and returns detached copies.
 */
package com.selvimex.core.android.mytip.repository;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.proposition.list.model.rest.PropositionListResponse;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;
import com.selvimex.core.android.proposition.list.model.ui.TipDb;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.util.PropositionMapper;
import com.selvimex.core.android.proposition.remote.AddPropositionDelegate;
import com.selvimex.core.android.proposition.remote.GetSinglePropositionDelegate;
import com.selvimex.core.android.feature.source.DataSource;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class MyTipRepository implements DataSource<TipEntity> {

    private ConfigSupplier<Realm> realmProvider;
    /**
     * Replaced as a whole on each successful fetchTips emission; null until the first one.
     */
    private List<TipDb> cachedTips;
    private AddPropositionDelegate api;

    public MyTipRepository(GetSinglePropositionDelegate getSingleDelegate, ConfigSupplier<Realm> realmProvider, AddPropositionDelegate api) {
        this.realmProvider = realmProvider;
        this.api = api;
    }

    @Override
    public Observable<TipEntity> fetch(final String id) {
        // Because of defer, the cache is read when the result is subscribed to, not when fetch is
        // called, and anything thrown inside reaches the subscriber's onError.
        return Observable.defer(new Func0<Observable<TipEntity>>() {
            @Override
            public Observable<TipEntity> call() {
                // If no cached tip has the id, get() on the empty Optional throws, and that
                // surfaces as onError.
                TipEntity result = com.annimon.stream.Stream.of(cachedTips)
                    .filter(tip -> id.equals(tip.getId()))
                    .findFirst().get();
               return Observable.just(result);
            }
        });
    }

    public Observable<List<TipDb>> fetchTips() {
        return api.listMyTips().map(new Func1<PropositionListResponse, List<TipDb>>() {
            @Override
            public List<TipDb> call(PropositionListResponse response) {
                // A Realm instance is opened for each emission and closed before returning, on
                // whatever thread the API observable emits on.
                Realm realm = realmProvider.get();

                List<PropositionResponseTipEntity> list = response.getList();
                // The result count only sizes the list up front; it still grows if the response
                // list is longer.
                List<TipDb> tips = new ArrayList<>(response.getResultCount());

                for (PropositionResponseTipEntity entity: list) {
                    TipDb tip = PropositionMapper.toTip(entity);
                    tips.add(tip);
                }

                // The write starts only after every entity has been mapped, so a mapping exception
                // leaves Realm untouched.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(tips);
                realm.commitTransaction();
                realm.close();

                // These are the unmanaged objects passed in, not Realm's managed copies, so they
                // stay usable after close.
                return tips;
            }
        }).doOnNext(new Action1<List<TipDb>>() {
            @Override
            public void call(List<TipDb> tips) {
                // This runs after the Realm write, so the cache changes only when the write
                // succeeded.
                cachedTips = tips;
            }
        });
    }


    public Observable<TipDb> loadCachedTip(String id) {
        Realm realm = realmProvider.get();
        RealmQuery<TipDb> query = realm.where(TipDb.class);
        query.equalTo("id", id);


        // The query runs now, at call time. copyFromRealm detaches the rows so they stay valid
        // after close; if nothing matches, the Observable emits no items.
        Observable<TipDb> tobeReturned = Observable.from(realm.copyFromRealm(query.findAll()));
        realm.close();

        return tobeReturned;
    }
}
