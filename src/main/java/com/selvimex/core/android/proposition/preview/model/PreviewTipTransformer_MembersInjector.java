/*
 * Sets the DateHelper field on an existing PreviewTipTransformer. injectMembers fetches a
 * DateHelper from the provider on every call. The static injectMDateUtils assigns a given helper
 * directly, and the factory uses it right after it constructs a transformer.
 */
package com.selvimex.core.android.proposition.preview.model;

import com.selvimex.core.android.proposition.support.DateHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewTipTransformer_MembersInjector implements MembersInjector<PreviewTipTransformer> {
  private final Provider<DateHelper> mDateUtilsProvider;
  
  public PreviewTipTransformer_MembersInjector(Provider<DateHelper> mDateUtilsProvider) {  
    
    this.mDateUtilsProvider = mDateUtilsProvider;
  }

  public static MembersInjector<PreviewTipTransformer> create(Provider<DateHelper> mDateUtilsProvider) {  
      return new PreviewTipTransformer_MembersInjector(mDateUtilsProvider);
  }

  @Override
  public void injectMembers(PreviewTipTransformer instance) {  
    injectMDateUtils(instance, mDateUtilsProvider.get());
  }
  
  public static void injectMDateUtils(PreviewTipTransformer instance, DateHelper mDateUtils) {
    instance.mDateUtils = mDateUtils;
  }
}
