/*
 * Declares the proposition service's Retrofit endpoints as RxJava Observables: single event and
 * tip lookups, vote, unvote and visit posts, and list queries by eco id or by coordinates.
 * PropositionApiHolder builds the implementation from its adapter, and each Observable sends its
 * request when it is subscribed.
 */
package com.selvimex.core.android.proposition.api;

import com.selvimex.core.android.proposition.list.model.rest.PropositionListResponse;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseEventEntity;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface PropositionApi
{
    @GET("/event/{id}")
    Observable<PropositionResponseEventEntity> getEvent(@Path("id") String propositionId);

    /**
     * The {id} segment is filled from id and u is sent as the request body; the raw Response is
     * returned without conversion.
     */
    @POST("/tip/visit/{id}")
    Observable<Response> visitTip(@Path("id")String id, @Body String u);

    @GET("/tip/{id}")
    Observable<PropositionResponseTipEntity> getTip(@Path("id") String propositionId);

    @POST("/event/vote/{id}")
    Observable<Response> voteEvent(@Path("id") String propositionId, @Body String u);

    @POST("/event/unvote/{id}")
    Observable<Response> unvoteEvent(@Path("id") String propositionId, @Body String u);

    @POST("/tip/unvote/{id}")
    Observable<Response> unvoteTip(@Path("id") String propositionId, @Body String u);

    @POST("/tip/vote/{id}")
    Observable<Response> voteTip(@Path("id") String propositionId, @Body String u);

    /**
     * Uses the same path as getEventsNearby, but selects events by ecoId and the ignoreDates flag
     * instead of coordinates.
     */
    @GET("/list/event")
    Observable<PropositionListResponse<PropositionResponseEventEntity>> getEventsByEcoId(@Query("ecoId") String value, @Query("ignoreDates") boolean ignoreDate);

    /**
     * Latitude, longitude, distance and page_size are sent as query values exactly as passed, with
     * no unit conversion.
     */
    @GET("/list/tip")
    Observable<PropositionListResponse<PropositionResponseTipEntity>> getTipsNearby(@Query("lat") double latitude, @Query("lon") double longitude, @Query("distance") double distance, @Query("page_size") int pageSize);

    @GET("/list/event")
    Observable<PropositionListResponse<PropositionResponseEventEntity>> getEventsNearby(@Query("lat") double latitude, @Query("lon") double longitude, @Query("distance") double distance, @Query("page_size") int pageSize);
}
