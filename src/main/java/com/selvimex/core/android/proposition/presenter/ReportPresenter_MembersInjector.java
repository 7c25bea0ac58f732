package com.selvimex.core.android.proposition.presenter;

import com.selvimex.core.android.login.token.TokenManager;

import g.b;

/**
 * Only the token manager is injected; the other collaborators come from the setters.
 */
public final class ReportPresenter_MembersInjector implements b<ReportPresenter> {
  public static void injectLoginManager(ReportPresenter instance, TokenManager loginManager) {
    instance.loginManager = loginManager;
  }
}
