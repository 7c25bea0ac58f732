/*
 * Dagger factory that builds a new EventDetailTransformer on every get call, taking the DateHelper
 * from the supplied provider each time. create wraps a provider; the two static builders make an
 * instance directly from a helper or a provider.
 */
package com.selvimex.core.android.proposition.details.model;

import com.selvimex.core.android.proposition.support.DateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDetailTransformer_Factory implements Factory<EventDetailTransformer> {
  private final Provider<DateHelper> dateUtilsProvider;

  public EventDetailTransformer_Factory(Provider<DateHelper> dateUtilsProvider) {
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public EventDetailTransformer get() {
    // No caching: each call yields a fresh transformer and queries the provider again.
    return provideInstance(dateUtilsProvider);
  }

  public static EventDetailTransformer_Factory create(Provider<DateHelper> dateUtilsProvider) {
    return new EventDetailTransformer_Factory(dateUtilsProvider);
  }

  public static EventDetailTransformer newEventDetailTransformer(DateHelper dateUtils) {
    return new EventDetailTransformer(dateUtils);
  }

  public static EventDetailTransformer provideInstance(Provider<DateHelper> dateUtilsProvider) {
    return new EventDetailTransformer(dateUtilsProvider.get());
  }
}
