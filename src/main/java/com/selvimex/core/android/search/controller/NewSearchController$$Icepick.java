/*
 * Saves and restores a NewSearchController's three SearchState fields as parcelables in an Android
 * Bundle, under keys named after the fields. Icepick calls restore and save from the controller's
 * onRestoreInstanceState and onSaveInstanceState.
 */
package com.selvimex.core.android.search.controller;

import android.os.Bundle;

import com.selvimex.core.android.search.controller.request.SearchState;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class NewSearchController$$Icepick<T extends NewSearchController> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.selvimex.core.android.search.controller.NewSearchController$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle leaves the target's fields as they are and also skips the superclass restore.
    if (state == null) return;
    target.mLastSuccessfulSearchState = (SearchState) H.getParcelable(state, "mLastSuccessfulSearchState");
    target.mPendingState = (SearchState) H.getParcelable(state, "mPendingState");
    target.mPreInspirationState = (SearchState) H.getParcelable(state, "mPreInspirationState");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Superclass state is written before the three fields, and the keys must match the ones
    // restore reads.
    super.save(target, state);
    H.putParcelable(state, "mLastSuccessfulSearchState", target.mLastSuccessfulSearchState);
    H.putParcelable(state, "mPendingState", target.mPendingState);
    H.putParcelable(state, "mPreInspirationState", target.mPreInspirationState);
  }
}
