/*
 * Supplies CompanyTransformer instances to Dagger, building through the constructor and then
 * setting the user-distance-helper field again via CompanyTransformer_MembersInjector.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyTransformer_Factory implements Factory<CompanyTransformer> {
  private final Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider;

  public CompanyTransformer_Factory(Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider) {
    this.mUserDistanceHelperAndUserDistanceHelperProvider = mUserDistanceHelperAndUserDistanceHelperProvider;
  }

  @Override
  public CompanyTransformer get() {
    return provideInstance(mUserDistanceHelperAndUserDistanceHelperProvider);
  }

  /**
   * Only wraps the provider in a new factory; nothing is built until get is called.
   */
  public static CompanyTransformer_Factory create(Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider) {
    return new CompanyTransformer_Factory(mUserDistanceHelperAndUserDistanceHelperProvider);
  }

  /**
   * The provider is asked twice; the field finally holds the second result, which replaces the
   * constructor's value whenever the provider does not return the same object each time.
   */
  public static CompanyTransformer provideInstance(Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider) {
    CompanyTransformer instance = new CompanyTransformer(mUserDistanceHelperAndUserDistanceHelperProvider.get());
    CompanyTransformer_MembersInjector.injectMUserDistanceHelper(instance, mUserDistanceHelperAndUserDistanceHelperProvider.get());
    return instance;
  }

  /**
   * Constructor only; no member injection is applied.
   */
  public static CompanyTransformer newCompanyTransformer(UserDistanceHelper mUserDistanceHelper) {
    return new CompanyTransformer(mUserDistanceHelper);
  }
}
