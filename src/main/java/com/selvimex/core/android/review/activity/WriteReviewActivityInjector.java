/*
 * Dagger helper with one static setter that assigns the token manager into WriteReviewActivity's
 * package-visible field.
 */
package com.selvimex.core.android.review.activity;

import com.selvimex.core.android.login.token.TokenManager;

public abstract class WriteReviewActivityInjector implements dagger.MembersInjector<WriteReviewActivity> {

  public static void setLoginController(WriteReviewActivity instance, TokenManager loginController) {
    instance.loginController = loginController;
  }

}
