/*
 * Sets CategoryTransformer's company-transformer field on an existing instance, either from the
 * stored provider through injectMembers or from a value passed to the static
 * injectMCompanyTransformer.
 */
package com.selvimex.core.android.droppin.model.transformer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryTransformer_MembersInjector implements MembersInjector<CategoryTransformer> {
  private final Provider<CompanyTransformer> mCompanyTransformerProvider;

  public CategoryTransformer_MembersInjector(Provider<CompanyTransformer> mCompanyTransformerProvider) {
    this.mCompanyTransformerProvider = mCompanyTransformerProvider;
  }

  @Override
  public void injectMembers(CategoryTransformer instance) {
    injectMCompanyTransformer(instance, mCompanyTransformerProvider.get());
  }

  public static MembersInjector<CategoryTransformer> create(Provider<CompanyTransformer> mCompanyTransformerProvider) {
    return new CategoryTransformer_MembersInjector(mCompanyTransformerProvider);
  }
  
  /**
   * Writes the package-private field directly, so this class must stay in the same package as
   * CategoryTransformer.
   */
  public static void injectMCompanyTransformer(CategoryTransformer instance, CompanyTransformer mCompanyTransformer) {
    instance.mCompanyTransformer = mCompanyTransformer;
  }
}
