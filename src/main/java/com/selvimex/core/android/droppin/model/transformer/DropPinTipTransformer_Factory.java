/*
 * Builds DropPinTipTransformer instances for Dagger. get creates a new instance on every call
 * through provideInstance. That method first calls the constructor with values from three
 * Providers, then writes the same three fields again through the static injector setters and also
 * sets the tip helper. Each of those three Providers is asked twice, so an unscoped binding can
 * leave the fields holding different objects from the ones passed to the constructor.
 * newDropPinTipTransformer performs no injection at all.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropPinTipTransformer_Factory implements Factory<DropPinTipTransformer> {
  /**
   * One Provider serves both the constructor argument and the field of the same type, which is why
   * these names join the two.
   */
  private final Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider;

  private final Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider;

  private final Provider<ImageUrlBuilder> mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider;

  private final Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider;

  public DropPinTipTransformer_Factory(
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider,
      Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider,
      Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider) {
    this.mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider = mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider;
    this.mUserDistanceHelperAndUserDistanceHelperProvider = mUserDistanceHelperAndUserDistanceHelperProvider;
    this.mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider = mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider;
    this.mTipUIFromTipEntityHelperProvider = mTipUIFromTipEntityHelperProvider;
  }

  @Override
  public DropPinTipTransformer get() {
    return provideInstance(mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider, mUserDistanceHelperAndUserDistanceHelperProvider, mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider, mTipUIFromTipEntityHelperProvider);
  }

  public static DropPinTipTransformer provideInstance(
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider,
      Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider,
      Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider) {
    // The constructor comes first because the setters need an instance; the tip helper can only be
    // set afterwards because the constructor does not take it.
    DropPinTipTransformer instance = new DropPinTipTransformer(mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider.get(), mUserDistanceHelperAndUserDistanceHelperProvider.get(), mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider.get());
    // Each get() here is a second request to the same Provider, and its result overwrites the
    // field the constructor already set.
    DropPinPropositionTransformer_MembersInjector.injectMUserDistanceHelper(instance, mUserDistanceHelperAndUserDistanceHelperProvider.get());
    DropPinPropositionTransformer_MembersInjector.injectMPropositionImageUrlResizer(instance, mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider.get());
    DropPinPropositionTransformer_MembersInjector.injectMDropPinImageSizeHelper(instance, mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider.get());
    // Without this step the tip helper stays null, and transform would fail on its first non-null
    // tip.
    DropPinTipTransformer_MembersInjector.injectMTipUIFromTipEntityHelper(instance, mTipUIFromTipEntityHelperProvider.get());
    return instance;
  }

  /**
   * Only stores the Providers; nothing is requested from them until get is called.
   */
  public static DropPinTipTransformer_Factory create(
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider,
      Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider,
      Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider) {
    return new DropPinTipTransformer_Factory(mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider, mUserDistanceHelperAndUserDistanceHelperProvider, mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider, mTipUIFromTipEntityHelperProvider);
  }

  /**
   * Constructs without any member injection, so the caller must set mTipUIFromTipEntityHelper, for
   * example through DropPinTipTransformer_MembersInjector.injectMTipUIFromTipEntityHelper, before
   * calling transform.
   */
  public static DropPinTipTransformer newDropPinTipTransformer(
      DropPinImageSizeHelper dropPinImageSizeHelper,
      UserDistanceHelper userDistanceHelper,
      ImageUrlBuilder propositionImageUrlResizer) {
    return new DropPinTipTransformer(dropPinImageSizeHelper, userDistanceHelper, propositionImageUrlResizer);
  }
}
