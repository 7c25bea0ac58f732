/*
 * Retrofit interface: postReview sends the review as the request body of a blocking POST to
 * /review.
 */
package com.selvimex.core.android.review.service;

import com.selvimex.core.android.api.model.CompanyReview;
import com.selvimex.core.android.api.model.ReviewSource;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ReviewApi {

    @POST("/review")
    ReviewSource postReview(@Body CompanyReview review);

}
