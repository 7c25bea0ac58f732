/*
 * Creates a CompanyMapper on each get() call, with a newly built CompanyTransformer that wraps a
 * new UserDistanceHelper. Nothing is shared between the mappers this factory returns.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;

public final class CompanyMapperFactory
        implements dagger.internal.Factory<CompanyMapper> {
  @Override
  public CompanyMapper get() {
    return newInstance(new CompanyTransformer(new UserDistanceHelper()));
  }

  public static CompanyMapper newInstance(CompanyTransformer t) {
    return new CompanyMapper(t);
  }
}
