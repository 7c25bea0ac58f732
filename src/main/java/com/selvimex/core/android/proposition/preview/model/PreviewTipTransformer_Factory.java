/*
 * Builds PreviewTipTransformer instances for Dagger. Each get() call creates a new transformer
 * through its package-visible constructor, then sets its DateHelper from the provider, so every
 * instance has its helper before it is returned. The static create and newPreviewTipTransformer
 * methods give access to the factory and to the bare constructor.
 */
package com.selvimex.core.android.proposition.preview.model;

import com.selvimex.core.android.proposition.support.DateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewTipTransformer_Factory implements Factory<PreviewTipTransformer> {
  private final Provider<DateHelper> mDateUtilsProvider;
  
  public PreviewTipTransformer_Factory(Provider<DateHelper> mDateUtilsProvider) {  
    this.mDateUtilsProvider = mDateUtilsProvider;
  }
  
  @Override
  public PreviewTipTransformer get() {  
    return provideInstance(mDateUtilsProvider);
  }
  
  public static PreviewTipTransformer provideInstance(Provider<DateHelper> mDateUtilsProvider) {  
    PreviewTipTransformer instance = newPreviewTipTransformer();
    // Injection runs right after construction, using the same static setter as the members
    // injector.
    PreviewTipTransformer_MembersInjector.injectMDateUtils(instance, mDateUtilsProvider.get());
    return instance;
  }
  
  public static PreviewTipTransformer_Factory create(Provider<DateHelper> mDateUtilsProvider) {  
    return new PreviewTipTransformer_Factory(mDateUtilsProvider);
  }
  
  public static PreviewTipTransformer newPreviewTipTransformer() {  
    return new PreviewTipTransformer();
  }
}
