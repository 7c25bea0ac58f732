package com.selvimex.core.android.search;

import com.selvimex.core.android.login.token.TokenManager;

import g.b;

/**
 * Assigns ReviewsActivity's injected field directly, which is why loginManager is package-private.
 */
public final class ReviewsActivityMembersInjector implements b<ReviewsActivity> {

  public static void injectLoginManager(ReviewsActivity instance, TokenManager loginManager) {
    instance.loginManager = loginManager;
  }
}
