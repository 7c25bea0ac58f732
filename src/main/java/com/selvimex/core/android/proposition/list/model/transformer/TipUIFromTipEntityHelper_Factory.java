/*
 * Creates TipUIFromTipEntityHelper instances. get() calls provideInstance with the stored
 * CountFormatter provider, which fetches a formatter and constructs a new helper.
 * newTipUIFromTipEntityHelper does the same from a formatter supplied directly.
 */
package com.selvimex.core.android.proposition.list.model.transformer;

import com.selvimex.core.android.proposition.util.CountFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipUIFromTipEntityHelper_Factory implements Factory<TipUIFromTipEntityHelper> {
  private final Provider<CountFormatter> numberTextUtilProvider;

  public TipUIFromTipEntityHelper_Factory(
      Provider<CountFormatter> numberTextUtilProvider) {
    this.numberTextUtilProvider = numberTextUtilProvider;
  }

  public static TipUIFromTipEntityHelper_Factory create(
      Provider<CountFormatter> numberTextUtilProvider) {
    return new TipUIFromTipEntityHelper_Factory(numberTextUtilProvider);
  }

  public static TipUIFromTipEntityHelper newTipUIFromTipEntityHelper(  CountFormatter numberTextUtil) {
    return new TipUIFromTipEntityHelper(numberTextUtil);
  }

  public static TipUIFromTipEntityHelper provideInstance(  Provider<CountFormatter> numberTextUtilProvider) {
    // Looks up the formatter and creates a new helper on every call; nothing is cached here.
    return new TipUIFromTipEntityHelper(numberTextUtilProvider.get());
  }

  @Override
  public TipUIFromTipEntityHelper get() {
    return provideInstance(numberTextUtilProvider);
  }
}
