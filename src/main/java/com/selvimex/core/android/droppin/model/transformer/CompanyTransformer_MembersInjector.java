/*
 * Assigns CompanyTransformer's user-distance-helper field on an existing instance, taking the
 * value from the stored provider in injectMembers or directly in the static
 * injectMUserDistanceHelper.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompanyTransformer_MembersInjector implements MembersInjector<CompanyTransformer> {
  private final Provider<UserDistanceHelper> mUserDistanceHelperProvider;

  public CompanyTransformer_MembersInjector(Provider<UserDistanceHelper> mUserDistanceHelperProvider) {
    this.mUserDistanceHelperProvider = mUserDistanceHelperProvider;
  }

  @Override
  public void injectMembers(CompanyTransformer instance) {
    injectMUserDistanceHelper(instance, mUserDistanceHelperProvider.get());
  }

  public static MembersInjector<CompanyTransformer> create(Provider<UserDistanceHelper> mUserDistanceHelperProvider) {
    return new CompanyTransformer_MembersInjector(mUserDistanceHelperProvider);
  }
  
  /**
   * Direct assignment to a package-private field, so the class must share CompanyTransformer's
   * package; it overwrites any value set by the constructor.
   */
  public static void injectMUserDistanceHelper(CompanyTransformer instance, UserDistanceHelper mUserDistanceHelper) {
    instance.mUserDistanceHelper = mUserDistanceHelper;
  }
}
