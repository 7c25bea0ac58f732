/*
 * Stores an EventPresenter into DropPinEventDetailFragment's presenter2 field, which sharing this
 * package makes writable.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.proposition.presenter.EventPresenter;

import dagger.MembersInjector;

public abstract class DropPinEventDetailFragmentInjector implements MembersInjector<DropPinEventDetailFragment> {
  public static void injectPresenter(DropPinEventDetailFragment instance, EventPresenter eventPresenter) {
    instance.presenter2 = eventPresenter;
  }
}
