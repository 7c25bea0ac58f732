/*
 * Implements Dagger's Factory for DropPinPresenter; get() and newInstance() each return a new
 * presenter whose fields are not yet injected.
 */
package com.selvimex.core.android.map.presenter;

import dagger.internal.Factory;

public final class DropPinPresenterFactory implements Factory<DropPinPresenter> {

  @Override public DropPinPresenter get() {
    return DropPinPresenterFactory.newInstance();
  }

  public static DropPinPresenter newInstance() {
    return new DropPinPresenter();
  }
}
