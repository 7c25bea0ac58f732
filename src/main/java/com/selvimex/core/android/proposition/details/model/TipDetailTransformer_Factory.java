/*
 * Dagger factory that builds a new TipDetailTransformer on every get call, taking the DateHelper
 * from the supplied provider each time. create wraps a provider; the static builders take either a
 * helper or a provider.
 */
package com.selvimex.core.android.proposition.details.model;

import com.selvimex.core.android.proposition.support.DateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipDetailTransformer_Factory implements Factory<TipDetailTransformer> {
  private final Provider<DateHelper> dateUtilsProvider;

  public TipDetailTransformer_Factory(Provider<DateHelper> dateUtilsProvider) {
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public TipDetailTransformer get() {
    // No caching: each call yields a fresh transformer and queries the provider again.
    return provideInstance(dateUtilsProvider);
  }

  public static TipDetailTransformer_Factory create(Provider<DateHelper> dateUtilsProvider) {
    return new TipDetailTransformer_Factory(dateUtilsProvider);
  }

  public static TipDetailTransformer newTipDetailTransformer(DateHelper dateUtils) {
    return new TipDetailTransformer(dateUtils);
  }

  public static TipDetailTransformer provideInstance(Provider<DateHelper> dateUtilsProvider) {
    return new TipDetailTransformer(dateUtilsProvider.get());
  }
}
