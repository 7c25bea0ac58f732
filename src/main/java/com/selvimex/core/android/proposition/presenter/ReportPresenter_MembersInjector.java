/*
 * Sets only the token manager that report checks; the view, store and fetcher come from
 * ReportPresenter's setters.
 */
package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.login.token.TokenManager;

import dagger.MembersInjector;

public abstract class ReportPresenter_MembersInjector implements MembersInjector<ReportPresenter> {
  public static void injectLoginManager(ReportPresenter instance, TokenManager loginManager) {
    instance.loginManager = loginManager;
  }
}
