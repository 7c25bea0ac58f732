/*
 * Stores a PreviewPresenter into PropositionTipDetailFragment's package-private previewPresenter
 * field, overwriting any previous one.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.proposition.presenter.PreviewPresenter;

import dagger.MembersInjector;

public abstract class PropositionTipDetailFragmentInjector implements MembersInjector<PropositionTipDetailFragment> {
  public static void injectPresenter(PropositionTipDetailFragment instance, PreviewPresenter previewPresenter) {
    instance.previewPresenter = previewPresenter;
  }
}
