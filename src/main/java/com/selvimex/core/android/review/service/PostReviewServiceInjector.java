package com.selvimex.core.android.review.service;

import com.selvimex.core.android.api.ReviewApiClient;

/**
 * Sets the review API client field of PostReviewService.
 */
public final class PostReviewServiceInjector implements g.b<PostReviewService> {

  public static void setReviewApi(PostReviewService instance, ReviewApiClient reviewApi) {
    instance.reviewApi = reviewApi;
  }

}
