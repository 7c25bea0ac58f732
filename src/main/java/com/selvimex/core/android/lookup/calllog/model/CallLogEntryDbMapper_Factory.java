/*
 * Supplies CallLogEntryDbMapper instances for Dagger from a Context provider. get() delegates to
 * provideInstance, which asks the provider for a Context on every call, so each get() returns a
 * new mapper. create wraps a provider, and newCallLogEntryDbMapper builds one straight from a
 * Context.
 */
package com.selvimex.core.android.lookup.calllog.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogEntryDbMapper_Factory implements Factory<CallLogEntryDbMapper> {
  private final Provider<Context> contextProvider;

  public CallLogEntryDbMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallLogEntryDbMapper get() {
    return provideInstance(contextProvider);
  }

  public static CallLogEntryDbMapper provideInstance(Provider<Context> contextProvider) {
    return new CallLogEntryDbMapper(contextProvider.get());
  }

  public static CallLogEntryDbMapper_Factory create(Provider<Context> contextProvider) {
    return new CallLogEntryDbMapper_Factory(contextProvider);
  }

  public static CallLogEntryDbMapper newCallLogEntryDbMapper(Context context) {
    return new CallLogEntryDbMapper(context);
  }
}
