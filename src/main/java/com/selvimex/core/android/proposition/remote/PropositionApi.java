/*
 * Retrofit declaration of the proposition web service for events and tips: fetching, voting,
 * reporting, listing, creating, updating and deleting. Every method returns an RxJava Observable,
 * and paths are relative to the base URL chosen by PropositionService. Calls with no parsed reply
 * return the raw Retrofit Response.
 */
package com.selvimex.core.android.proposition.remote;

import com.selvimex.core.android.proposition.add.model.AddedTip;
import com.selvimex.core.android.proposition.details.model.ReportBody;
import com.selvimex.core.android.proposition.list.model.rest.PropositionListResponse;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseEventEntity;
import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;

public interface PropositionApi {
  @GET("/event/{id}")
  Observable<PropositionResponseEventEntity> getEvent(@Path("id") String id);

  @GET("/tip/{id}")
  Observable<PropositionResponseTipEntity> getTip(@Path("id") String id);

  /**
   * The vote body is sent as a plain String through the adapter's body converter; the unvote and
   * tip vote calls below do the same.
   */
  @POST("/event/vote/{id}")
  Observable<Response> voteEvent(@Path("id") String id, @retrofit.http.Body String voteBody);

  @POST("/event/unvote/{id}")
  Observable<Response> unvoteEvent(@Path("id") String id, @retrofit.http.Body String voteBody);

  @POST("/tip/unvote/{id}")
  Observable<Response> unvoteTip(@Path("id") String id, @retrofit.http.Body String voteBody);

  @POST("/tip/vote/{id}")
  Observable<Response> voteTip(@Path("id") String id, @retrofit.http.Body String voteBody);

  @DELETE("/tip/{id}")
  Observable<Response> deleteTip(@Path("id") String id);

  /**
   * Query values are appended to the URL, e.g. lat=1.5 and page_size=20 give
   * /list/tip?lat=1.5&lon=...&distance=...&page_size=20.
   */
  @GET("/list/tip")
  Observable<PropositionListResponse<PropositionResponseTipEntity>> listTips(@Query("lat") double lat,
                                                                             @Query("lon") double lon,
                                                                             @Query("distance") double distance,
                                                                             @Query("page_size") int pageSize);

  @POST("/tip/report/{id}")
  Observable<Response> reportTip(@Path("id") String tipId, @Body ReportBody reportBody);

  @POST("/event/report/{id}")
  Observable<Response> reportEvent(@Path("id") String eventId, @Body ReportBody reportBody);

  /**
   * Paged by page_size and offset as query parameters; AddPropositionDelegate asks for 100 from
   * offset 0.
   */
  @GET("/list/my/tip")
  Observable<PropositionListResponse<PropositionResponseTipEntity>> listMyTips(@Query("page_size") int pageSize, @Query("offset") int offset);

  /**
   * Multipart POST where each field is its own part and the image travels in the file part as a
   * TypedFile.
   */
  @Multipart
  @POST("/tip")
  Observable<AddedTip> createTip(@Part("lat") TypedString lat, @Part("lon") TypedString lon,
                                 @Part("heading") TypedString heading, @Part("text") TypedString text,
                                 @Part("from_date") TypedString fromDate, @Part("to_date") TypedString toDate,
                                 @Part("file") TypedFile file);

  /**
   * Same parts as createTip, sent with PUT to the tip's own path so the id picks the tip to
   * replace.
   */
  @Multipart
  @PUT("/tip/{id}")
  Observable<AddedTip> updateTip(@Path("id") String tipId, @Part("lat") TypedString lat,
                                 @Part("lon") TypedString lon, @Part("heading") TypedString heading,
                                 @Part("text") TypedString text, @Part("from_date") TypedString fromDate,
                                 @Part("to_date") TypedString toDate, @Part("file") TypedFile file);
}
