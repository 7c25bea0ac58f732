/*
 * Fills the injectable fields of an existing DropPinTipTransformer from four Providers.
 * injectMembers asks each Provider for a value once per call. It writes the three inherited helper
 * fields through DropPinPropositionTransformer_MembersInjector, then the tip helper through this
 * class's own setter. That setter is the only code here that writes the tip helper, which the
 * constructor never receives, and the tip factory calls it too.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DropPinTipTransformer_MembersInjector implements MembersInjector<DropPinTipTransformer> {
  /**
   * Kept as Providers, so a fresh lookup happens on every injectMembers call rather than reusing a
   * value captured at creation.
   */
  private final Provider<UserDistanceHelper> mUserDistanceHelperProvider;

  private final Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider;

  private final Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider;

  private final Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider;

  public DropPinTipTransformer_MembersInjector(
      Provider<UserDistanceHelper> mUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider,
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider,
      Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider) {
    this.mUserDistanceHelperProvider = mUserDistanceHelperProvider;
    this.mPropositionImageUrlResizerProvider = mPropositionImageUrlResizerProvider;
    this.mDropPinImageSizeHelperProvider = mDropPinImageSizeHelperProvider;
    this.mTipUIFromTipEntityHelperProvider = mTipUIFromTipEntityHelperProvider;
  }

  public static MembersInjector<DropPinTipTransformer> create(
      Provider<UserDistanceHelper> mUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider,
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider,
      Provider<TipUIFromTipEntityHelper> mTipUIFromTipEntityHelperProvider) {
    return new DropPinTipTransformer_MembersInjector(mUserDistanceHelperProvider,
        mPropositionImageUrlResizerProvider, mDropPinImageSizeHelperProvider,
        mTipUIFromTipEntityHelperProvider);
  }

  @Override
  public void injectMembers(DropPinTipTransformer instance) {
    // Inherited fields first, then the subclass field; each setter is an independent plain
    // assignment, so none depends on another having run.
    DropPinPropositionTransformer_MembersInjector.injectMUserDistanceHelper(instance, mUserDistanceHelperProvider.get());
    DropPinPropositionTransformer_MembersInjector.injectMPropositionImageUrlResizer(instance, mPropositionImageUrlResizerProvider.get());
    DropPinPropositionTransformer_MembersInjector.injectMDropPinImageSizeHelper(instance, mDropPinImageSizeHelperProvider.get());
    injectMTipUIFromTipEntityHelper(instance, mTipUIFromTipEntityHelperProvider.get());
  }

  /**
   * Public and static so DropPinTipTransformer_Factory can reuse it after constructing an
   * instance; a null argument is stored and only surfaces when transform builds a tip.
   */
  public static void injectMTipUIFromTipEntityHelper(DropPinTipTransformer instance,
      TipUIFromTipEntityHelper mTipUIFromTipEntityHelper) {
    instance.mTipUIFromTipEntityHelper = mTipUIFromTipEntityHelper;
  }
}
