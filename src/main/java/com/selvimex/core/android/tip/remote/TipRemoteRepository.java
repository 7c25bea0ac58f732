/*
 * Adapts PropositionDelegate calls into a ResponseDataSource of tips, passing the session's login
 * flag with each vote-related call. fetch picks its endpoint by login state and maps the result
 * with PropositionMapper.toTip.
 */
package com.selvimex.core.android.tip.remote;

import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.util.PropositionMapper;
import com.selvimex.core.android.proposition.api.PropositionDelegate;
import com.selvimex.core.android.feature.source.ResponseDataSource;

import retrofit.client.Response;

import rx.Observable;

public class TipRemoteRepository implements ResponseDataSource<TipEntity> {
    private TokenManager userSession;
    private PropositionDelegate tipService;

    public TipRemoteRepository(PropositionDelegate tipService, TokenManager userSession) {
        this.tipService = tipService;
        this.userSession = userSession;
    }

    @Override
    public Observable<Response> fetchAddressResponse(String id) {
        return tipService.unvoteTip(id, userSession.isLoggedIn());
    }

    @Override
    public Observable<Response> fetchReverseResponse(String id) {
        return tipService.voteTip(id, userSession.isLoggedIn());
    }

    @Override
    public Observable<TipEntity> fetch(String id) {
        // Login is checked once, when fetch is called rather than when subscribed. Logged-in users
        // get getLocalTip and others get getTip, and both results are mapped to TipEntity.
        return userSession.isLoggedIn()
                ? tipService.getLocalTip(id).map(PropositionMapper::toTip)
                : tipService.getTip(id).map(PropositionMapper::toTip);
    }
}
