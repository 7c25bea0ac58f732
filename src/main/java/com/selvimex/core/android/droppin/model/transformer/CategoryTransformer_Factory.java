/*
 * Supplies CategoryTransformer instances to Dagger: get builds one through the constructor and
 * then sets its company-transformer field again through CategoryTransformer_MembersInjector.
 */
package com.selvimex.core.android.droppin.model.transformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryTransformer_Factory implements Factory<CategoryTransformer> {
  private final Provider<CompanyTransformer> mCompanyTransformerAndCompanyTransformerProvider;

  public CategoryTransformer_Factory(Provider<CompanyTransformer> mCompanyTransformerAndCompanyTransformerProvider) {
    this.mCompanyTransformerAndCompanyTransformerProvider = mCompanyTransformerAndCompanyTransformerProvider;
  }

  @Override
  public CategoryTransformer get() {
    return provideInstance(mCompanyTransformerAndCompanyTransformerProvider);
  }

  public static CategoryTransformer_Factory create(Provider<CompanyTransformer> mCompanyTransformerAndCompanyTransformerProvider) {
    return new CategoryTransformer_Factory(mCompanyTransformerAndCompanyTransformerProvider);
  }

  /**
   * Calls the provider twice, so the field ends up holding the second instance; if the provider
   * returns a new object per call, the one passed to the constructor is replaced.
   */
  public static CategoryTransformer provideInstance(Provider<CompanyTransformer> mCompanyTransformerAndCompanyTransformerProvider) {
    CategoryTransformer instance = new CategoryTransformer(mCompanyTransformerAndCompanyTransformerProvider.get());
    CategoryTransformer_MembersInjector.injectMCompanyTransformer(instance, mCompanyTransformerAndCompanyTransformerProvider.get());
    return instance;
  }

  /**
   * Uses the constructor only, without member injection.
   */
  public static CategoryTransformer newCategoryTransformer(CompanyTransformer mCompanyTransformer) {
    return new CategoryTransformer(mCompanyTransformer);
  }
}
