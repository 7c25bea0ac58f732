/*
 * Retrofit declaration of the reviews endpoint, relative to the adapter's base URL: one call sends
 * a company id with a from/to range, the other sends only the id, and both return the parsed
 * ReviewsResponse as an Observable.
 */
package com.selvimex.core.android.searchapi.review;

import com.selvimex.core.android.searchapi.review.model.ReviewsResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface IReviewService {

    String REVIEW_ID_PARAM = "id";
    String REVIEWS_FROM_PARAM = "reviews_from";
    String REVIEWS_TO_PARAM = "reviews_to";

    @GET("/reviews")
    Observable<ReviewsResponse> search(@Query(REVIEW_ID_PARAM) String companyId, @Query(REVIEWS_FROM_PARAM) String reviewsFrom, @Query(REVIEWS_TO_PARAM) String reviewsTo);

    @GET("/reviews")
    Observable<ReviewsResponse> getPreviews(@Query(REVIEW_ID_PARAM) String companyId);

}
