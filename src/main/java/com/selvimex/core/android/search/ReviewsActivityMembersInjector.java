/*
 * Assigns the injected TokenManager to ReviewsActivity's package-private loginManager field, which
 * onCreate then passes to WriteReviewButton.
 */
package com.selvimex.core.android.search;

import com.selvimex.core.android.login.token.TokenManager;

import dagger.MembersInjector;

public abstract class ReviewsActivityMembersInjector implements MembersInjector<ReviewsActivity> {

  public static void injectLoginManager(ReviewsActivity instance, TokenManager loginManager) {
    instance.loginManager = loginManager;
  }
}
