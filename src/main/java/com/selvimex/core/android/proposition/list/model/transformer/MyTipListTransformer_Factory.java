/*
 * Supplies MyTipListTransformer instances. get() passes both stored providers to provideInstance,
 * which creates the transformer with its empty constructor and then writes the tip helper and the
 * image URL resizer into its fields through MyTipListTransformer_MembersInjector. A new
 * transformer is made on each get().
 */
package com.selvimex.core.android.proposition.list.model.transformer;

import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyTipListTransformer_Factory implements Factory<MyTipListTransformer> {
  private final Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider;

  private final Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider;

  public MyTipListTransformer_Factory(
      Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider) {
    this.mTipUIFromTipEntityHelperProvider = mTipUIFromTipEntityHelperProvider;
    this.mPropositionImageUrlResizerProvider = mPropositionImageUrlResizerProvider;
  }

  public static MyTipListTransformer_Factory create(
      Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider) {
    return new MyTipListTransformer_Factory(mTipUIFromTipEntityHelperProvider, mPropositionImageUrlResizerProvider);
  }

  /**
   * Returns a transformer whose two collaborator fields are still null; the caller must inject
   * them before calling transform.
   */
  public static MyTipListTransformer newMyTipListTransformer() {
    return new MyTipListTransformer();
  }

  public static MyTipListTransformer provideInstance(
      Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider) {
    // Fields are filled after construction because the constructor takes no arguments, so a
    // transformer returned from this method is ready to use.
    MyTipListTransformer instance = new MyTipListTransformer();
    MyTipListTransformer_MembersInjector.injectMTipUIFromTipEntityHelper(instance, mTipUIFromTipEntityHelperProvider.get());
    MyTipListTransformer_MembersInjector.injectMPropositionImageUrlResizer(instance, mPropositionImageUrlResizerProvider.get());
    return instance;
  }

  @Override
  public MyTipListTransformer get() {
    return provideInstance(mTipUIFromTipEntityHelperProvider, mPropositionImageUrlResizerProvider);
  }
}
