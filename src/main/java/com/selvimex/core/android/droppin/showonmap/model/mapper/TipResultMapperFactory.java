/*
 * Creates a new TipResultMapper with no dependencies set on each get(). Injection must follow.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

public final class TipResultMapperFactory
        implements dagger.internal.Factory<TipResultMapper> {
  @Override
  public TipResultMapper get() {
    return newInstance();
  }

  public static TipResultMapper newInstance() {
    return new TipResultMapper();
  }
}
