package com.selvimex.core.android.abtest;

import dagger.MembersInjector;

/**
 * Sets the manager of a PreopenSuggestFeature; this must happen before any feature call, since
 * each one uses manager.
 */
public abstract class ABTestManagerInjector implements MembersInjector<PreopenSuggestFeature> {
  public static void injectManager(PreopenSuggestFeature instance, ABTestManager manager) {
    instance.manager = manager;
  }
}
