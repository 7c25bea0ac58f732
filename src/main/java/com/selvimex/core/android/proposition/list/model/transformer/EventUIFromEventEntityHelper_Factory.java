/*
 * Builds EventUIFromEventEntityHelper instances for dependency injection. get() hands the stored
 * CountFormatter provider to provideInstance, which asks it for a formatter and passes that to the
 * constructor. Each get() therefore yields a new helper.
 */
package com.selvimex.core.android.proposition.list.model.transformer;

import com.selvimex.core.android.proposition.util.CountFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventUIFromEventEntityHelper_Factory
    implements Factory<EventUIFromEventEntityHelper> {
  private final Provider<CountFormatter> numberTextUtilProvider;

  public EventUIFromEventEntityHelper_Factory(
      Provider<CountFormatter> numberTextUtilProvider) {
    this.numberTextUtilProvider = numberTextUtilProvider;
  }

  public static EventUIFromEventEntityHelper_Factory create(
      Provider<CountFormatter> numberTextUtilProvider) {
    return new EventUIFromEventEntityHelper_Factory(numberTextUtilProvider);
  }

  /**
   * Builds a helper straight from a formatter the caller already holds, with no provider involved.
   */
  public static EventUIFromEventEntityHelper newEventUIFromEventEntityHelper(  CountFormatter numberTextUtil) {
    return new EventUIFromEventEntityHelper(numberTextUtil);
  }

  public static EventUIFromEventEntityHelper provideInstance(  Provider<CountFormatter> numberTextUtilProvider) {
    // The provider is asked on every call, so whether helpers share one formatter is decided by
    // that provider, not here.
    return new EventUIFromEventEntityHelper(numberTextUtilProvider.get());
  }

  @Override
  public EventUIFromEventEntityHelper get() {
    return provideInstance(numberTextUtilProvider);
  }
}
