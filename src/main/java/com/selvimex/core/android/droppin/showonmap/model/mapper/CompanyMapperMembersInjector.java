/*
 * Provides a static hook that sets or replaces the transformer field on an existing CompanyMapper.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.transformer.CompanyTransformer;

public abstract class CompanyMapperMembersInjector
        implements dagger.MembersInjector<CompanyMapper> {
  public static void injectTransformer(CompanyMapper instance, CompanyTransformer t) {
    instance.transformer = t;
  }
}
