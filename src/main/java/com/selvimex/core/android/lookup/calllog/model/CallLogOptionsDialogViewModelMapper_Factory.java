/*
 * Supplies CallLogOptionsDialogViewModelMapper instances for Dagger from a Context provider. get()
 * goes through provideInstance, which asks the provider for a Context each time, so every get()
 * builds a separate mapper.
 */
package com.selvimex.core.android.lookup.calllog.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogOptionsDialogViewModelMapper_Factory implements Factory<CallLogOptionsDialogViewModelMapper> {
  private final Provider<Context> contextProvider;

  public CallLogOptionsDialogViewModelMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallLogOptionsDialogViewModelMapper get() {
    return provideInstance(contextProvider);
  }

  public static CallLogOptionsDialogViewModelMapper provideInstance(
      Provider<Context> contextProvider) {
    return new CallLogOptionsDialogViewModelMapper(contextProvider.get());
  }

  /**
   * Only stores the provider; no Context is requested until get() runs.
   */
  public static CallLogOptionsDialogViewModelMapper_Factory create(
      Provider<Context> contextProvider) {
    return new CallLogOptionsDialogViewModelMapper_Factory(contextProvider);
  }

  /**
   * Skips the provider and builds a mapper straight from the given Context.
   */
  public static CallLogOptionsDialogViewModelMapper newCallLogOptionsDialogViewModelMapper(
      Context context) {
    return new CallLogOptionsDialogViewModelMapper(context);
  }
}
