/*
 * Facade for proposition data that routes each call to one of two clients: the PropositionApi from
 * PropositionApiHolder, or the PropositionApi exposed by PropositionService. Reads come in both
 * flavours (getEvent and getLocalEvent, and so on). Both report methods go through the service,
 * and the vote and unvote methods pick a client from their boolean flag. Clients are fetched on
 * every call rather than cached, so a proxy that the holder rebuilds after its adapter is marked
 * dirty is used from the next call on.
 */
package com.selvimex.core.android.proposition.api;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.search.delegate.base.SearchDelegateBase;
import com.selvimex.core.android.proposition.remote.PropositionService;
import com.selvimex.core.android.proposition.list.model.rest.PropositionListResponse;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseEventEntity;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;

import retrofit.client.Response;

import rx.Observable;

public class PropositionDelegate extends SearchDelegateBase {

    private final PropositionService localSource;
    private final PropositionApiHolder apiHolder;

    public PropositionDelegate(PropositionService localSource, PropositionApiHolder apiHolder) {
        super("WeakAuthenticationPropositionDelegate");
        this.localSource = localSource;
        this.apiHolder = apiHolder;
    }

    /**
     * Fully qualified because the service's PropositionApi type shares its simple name with the
     * PropositionApi in this package.
     */
    private com.selvimex.core.android.proposition.remote.PropositionApi getLocalSource() {
        return localSource.getApi();
    }

    private PropositionApi getApi() {
        return apiHolder.getApi();
    }


    /**
     * Always sends ignoreDates=false; no method here sends true.
     */
    public Observable<PropositionListResponse<PropositionResponseEventEntity>> getEventsByEcoId(String id) {
        return getApi().getEventsByEcoId(id, false);
    }

    public Observable<PropositionResponseEventEntity> getEvent(String id) {
        return getApi().getEvent(id);
    }

    public Observable<PropositionResponseEventEntity> getLocalEvent(String id) {
        return getLocalSource().getEvent(id);
    }

    /**
     * center must be non-null; its latitude and longitude are passed unchanged along with radius
     * and pageSize.
     */
    public Observable<PropositionListResponse<PropositionResponseEventEntity>> getEventsNearby(GeoPoint center, double radius, int pageSize) {
        return getApi().getEventsNearby(center.getLatitude(), center.getLongitude(), radius, pageSize);
    }

    public Observable<PropositionListResponse<PropositionResponseTipEntity>> getTipsNearby(GeoPoint center, double radius, int pageSize) {
        return getApi().getTipsNearby(center.getLatitude(), center.getLongitude(), radius, pageSize);
    }

    public Observable<PropositionListResponse<PropositionResponseTipEntity>> getLocalTipsNearby(GeoPoint center, double radius, int pageSize) {
        return getLocalSource().listTips(center.getLatitude(), center.getLongitude(), radius, pageSize);
    }

    public Observable<PropositionResponseTipEntity> getTip(String id) {
        return getApi().getTip(id);
    }

    public Observable<PropositionResponseTipEntity> getLocalTip(String id) {
        return getLocalSource().getTip(id);
    }

    /**
     * Posts an empty string as the body, so only the id carries information.
     */
    public Observable<Response> visitTip(String id) {
        return getApi().visitTip(id, "");
    }

    /**
     * Wraps the free-text description s in a ReportBody and posts it through the service client,
     * not the holder's API.
     */
    public Observable<Response> reportEvent(String id, String s) {
        com.selvimex.core.android.proposition.details.model.ReportBody body = new com.selvimex.core.android.proposition.details.model.ReportBody();
        body.setDescription(s);
        return getLocalSource().reportEvent(id, body);
    }

    public Observable<Response> reportTip(String id, String s) {
        com.selvimex.core.android.proposition.details.model.ReportBody body = new com.selvimex.core.android.proposition.details.model.ReportBody();
        body.setDescription(s);
        return getLocalSource().reportTip(id, body);
    }

    public Observable<Response> unvoteEvent(String id, boolean voteOnline) {

        // When voteOnline is true the request goes through the service client, and when false
        // through the holder's API, with an empty body either way. unvoteEvent, unvoteTip and
        // voteTip follow the same rule.
        if(voteOnline) {
            return  getLocalSource().unvoteEvent(id, "");
        } else {
            return  getApi().unvoteEvent(id, "");
        }
    }

    public Observable<Response> unvoteTip(String id, boolean voteOnline) {
        if(voteOnline) {
            return getLocalSource().unvoteTip(id, "");
        } else {
            return getApi().unvoteTip(id, "");
        }
    }

    public Observable<Response> voteEvent(String id, boolean voteOnline) {
        if(voteOnline) {
            return getLocalSource().voteEvent(id, "");
        } else {
            return getApi().voteEvent(id, "");
        }
    }

    public Observable<Response> voteTip(String id, boolean voteOnline) {
        if(voteOnline) {
            return getLocalSource().voteTip(id, "");
        } else {
            return getApi().voteTip(id, "");
        }
    }
}
