/*
 * Static setters that fill the fragment's token manager, event bus and presenter fields; those
 * fields stay package-private so these setters can reach them.
 */
package com.selvimex.core.android.proposition.preview.view;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.proposition.preview.PreviewTipPresenter;

import dagger.MembersInjector;

public abstract class PreviewMyPropositionFragment_MembersInjector implements MembersInjector<PreviewMyPropositionFragment> {

  public static void injectLoginSession(PreviewMyPropositionFragment instance,
      TokenManager loginSession) {
    instance.loginSession = loginSession;
  }

  /**
   * eventBus must be set before onStart, because onStart registers the error subscriber on it.
   */
  public static void injectEventBus(PreviewMyPropositionFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPresenter(PreviewMyPropositionFragment instance,
      PreviewTipPresenter presenter) {
    instance.presenter = presenter;
  }
}
