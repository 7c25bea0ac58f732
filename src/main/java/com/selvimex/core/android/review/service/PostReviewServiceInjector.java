/*
 * Dagger helper with one static setter that assigns the review API client into PostReviewService's
 * protected field.
 */
package com.selvimex.core.android.review.service;

import com.selvimex.core.android.api.ReviewApiClient;

public abstract class PostReviewServiceInjector implements dagger.MembersInjector<PostReviewService> {

  public static void setReviewApi(PostReviewService instance, ReviewApiClient reviewApi) {
    instance.reviewApi = reviewApi;
  }

}
