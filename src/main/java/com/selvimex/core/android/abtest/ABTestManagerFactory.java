/*
 * Factory whose create returns a new PreopenSuggestFeature with its manager still unset.
 */
package com.selvimex.core.android.abtest;

import dagger.internal.Factory;

public abstract class ABTestManagerFactory implements Factory<PreopenSuggestFeature> {
  public static PreopenSuggestFeature create() {
    return new PreopenSuggestFeature();
  }
}
