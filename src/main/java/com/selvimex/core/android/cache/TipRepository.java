/*
 * Loads tips near a location, choosing the local endpoint for logged-in users, and maps raw tip
 * entities to TipEntity objects inside a TipsResponse. The last good response sits in an
 * id-indexed cache, which fetch reads for single tips and setVote edits in place, so vote and
 * unvote adjust the cached count and flag before the API observable is returned. clear swaps in an
 * empty cache, after which fetch returns null until getTips stores a response again.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.droppin.model.rest.propositions.TipsResponse;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.proposition.list.model.rest.PropositionListResponse;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.feature.source.ResponseDataSource;
import com.selvimex.core.android.proposition.util.PropositionMapper;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.Observable;

public class TipRepository implements ResponseDataSource<TipEntity> {

    /**
     * Keyed only by location; radius and n do not affect whether a stored response is reused.
     */
    EntityCache<TipEntity, TipsResponse> cache = new EntityCache<>();

    private PropositionDelegate api;

    private TokenManager session;

    public TipRepository(PropositionDelegate delegate, TokenManager session){
        this.api = delegate;
        this.session = session;
    }


    private Observable<TipsResponse> toTipsResponse(GeoPoint location, double radius, int n) {
        return (session.isLoggedIn() ? api.getLocalTipsNearby(location, radius, n) : api.getTipsNearby(location, radius, n))
                .map(listTipsResponse ->
        {
            List<PropositionResponseTipEntity> s = listTipsResponse.getList();
            // When CollectionUtil does not report the list as non-empty, the response gets null
            // tips rather than an empty list.
            final List<TipEntity> tips = CollectionUtil.isNotEmpty(s) ?
                    new ArrayList<>(s.size()) : null;

            if (tips != null)
                for (PropositionResponseTipEntity t : s)
                    tips.add(PropositionMapper.toTip(t));

            TipsResponse response = new TipsResponse();
            response.setTips(tips);
            return response;
        });
    }

    @Override
    public Observable<Response> fetchReverseResponse(String id) {
        // The cached tip is updated before the vote request is returned, so the local count does
        // not wait for the server's reply.
        setVote(id, true);
        return api.voteTip(id, session.isLoggedIn());
    }

    @Override
    public Observable<Response> fetchAddressResponse(String id) {
        setVote(id, false);
        return api.unvoteTip(id, session.isLoggedIn());
    }

    @Override
    public Observable<TipEntity> fetch(String id) {
        return cache.getById(id);
    }

    public void setVote(String id, boolean vote){
        cache.getById(id).subscribe(tipEntity -> {
            // Adds one for a vote and subtracts one for an unvote; for example, 4 upvotes become 5
            // after voting and go back to 4 after unvoting.
            tipEntity.setNumUpvotes(tipEntity.getNumUpvotes()+ (vote ? 1 : -1));
            tipEntity.setUpvotedByUser(vote);
        });
    }

    public void clear() {
        // Replacing the cache drops the entry and its id index together, so the next getTips goes
        // to the API.
        this.cache = new EntityCache<>();
    }


    public Observable<TipsResponse> getTips(final GeoPoint location, double radius, int n){
        // A hit replays the stored response without calling the API, even when radius or n differ
        // from the call that filled it.
        if (cache.isCurrent(location)) {
            return cache.observeItem();
        } else return toTipsResponse(location, radius, n).doOnNext(tipsResponse -> {
            // Only non-null, non-error responses are stored, so a failed reply is not replayed on
            // the next call for that location.
            if (tipsResponse != null && !tipsResponse.isError())
                cache.put(location, tipsResponse);
        });
    }

    public Observable<Response> getTipDetails(String id) {
        return api.visitTip(id);
    }

    public Observable<Response> postTip(String id, String sessionToken) {
        return api.reportTip(id, sessionToken);
    }

}
