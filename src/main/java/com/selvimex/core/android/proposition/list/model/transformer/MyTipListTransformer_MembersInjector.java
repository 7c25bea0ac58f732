/*
 * Fills the two package-private collaborator fields of an existing MyTipListTransformer.
 * injectMembers pulls one value from each stored provider and hands it to the static inject
 * methods. The factory also calls those methods directly with values it fetched itself.
 */
package com.selvimex.core.android.proposition.list.model.transformer;

import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyTipListTransformer_MembersInjector implements MembersInjector<MyTipListTransformer> {
  private final Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider;

  private final Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider;

  public MyTipListTransformer_MembersInjector(Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider, Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider) {
    this.mTipUIFromTipEntityHelperProvider = mTipUIFromTipEntityHelperProvider;
    this.mPropositionImageUrlResizerProvider = mPropositionImageUrlResizerProvider;
  }

  @Override
  public void injectMembers(MyTipListTransformer instance) {
    injectMTipUIFromTipEntityHelper(instance, mTipUIFromTipEntityHelperProvider.get());
    injectMPropositionImageUrlResizer(instance, mPropositionImageUrlResizerProvider.get());
  }

  public static MembersInjector<MyTipListTransformer> create(Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider, Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider) {
    return new MyTipListTransformer_MembersInjector(mTipUIFromTipEntityHelperProvider, mPropositionImageUrlResizerProvider);
  }

  /**
   * A plain field assignment, which compiles only because this class shares the transformer's
   * package and the fields have no access modifier.
   */
  public static void injectMPropositionImageUrlResizer(MyTipListTransformer instance,
      ImageUrlBuilder mPropositionImageUrlResizer) {
    instance.mPropositionImageUrlResizer = mPropositionImageUrlResizer;
  }

  public static void injectMTipUIFromTipEntityHelper(MyTipListTransformer instance,
      TipUIFromTipEntityHelper mTipUIFromTipEntityHelper) {
    instance.mTipUIFromTipEntityHelper = mTipUIFromTipEntityHelper;
  }
}
