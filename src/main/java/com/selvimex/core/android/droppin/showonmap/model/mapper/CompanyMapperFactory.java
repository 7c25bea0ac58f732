package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer;

/**
 * Builds a mapper with a new transformer on each get call.
 */
public final class CompanyMapperFactory
        implements g.c.c_2<CompanyMapper> {
  @Override
  public CompanyMapper get() {
    return newInstance(new CompanyTransformer());
  }

  public static CompanyMapper newInstance(CompanyTransformer t) {
    return new CompanyMapper(t);
  }
}
