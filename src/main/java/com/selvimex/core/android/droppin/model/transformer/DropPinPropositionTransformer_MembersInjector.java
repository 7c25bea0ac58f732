/*
 * Assigns the three helper fields of any DropPinPropositionTransformer from Providers.
 * injectMembers calls get() on each Provider once per call, in the order distance helper, URL
 * builder, image size helper, and passes the results to three public static setters. The subclass
 * injectors and the tip factory call those same setters, so they are where these fields get
 * written outside the constructor.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DropPinPropositionTransformer_MembersInjector implements MembersInjector<DropPinPropositionTransformer> {
  /**
   * Kept as Providers so each injection asks for a value anew instead of reusing one captured when
   * the injector was created.
   */
  private final Provider<UserDistanceHelper> mUserDistanceHelperProvider;

  private final Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider;

  private final Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider;

  public DropPinPropositionTransformer_MembersInjector(
      Provider<UserDistanceHelper> mUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider,
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider) {
    this.mUserDistanceHelperProvider = mUserDistanceHelperProvider;
    this.mPropositionImageUrlResizerProvider = mPropositionImageUrlResizerProvider;
    this.mDropPinImageSizeHelperProvider = mDropPinImageSizeHelperProvider;
  }

  public static MembersInjector<DropPinPropositionTransformer> create(
      Provider<UserDistanceHelper> mUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider,
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider) {
    return new DropPinPropositionTransformer_MembersInjector(mUserDistanceHelperProvider,
        mPropositionImageUrlResizerProvider, mDropPinImageSizeHelperProvider);
  }

  /**
   * Replaces any earlier value of each field, including one already set by the constructor.
   */
  @Override
  public void injectMembers(DropPinPropositionTransformer instance) {
    injectMUserDistanceHelper(instance, mUserDistanceHelperProvider.get());
    injectMPropositionImageUrlResizer(instance, mPropositionImageUrlResizerProvider.get());
    injectMDropPinImageSizeHelper(instance, mDropPinImageSizeHelperProvider.get());
  }

  /**
   * Writes the field directly, which works only because the field is package-private and this
   * class sits in the same package; a null argument is stored as is.
   */
  public static void injectMUserDistanceHelper(
      DropPinPropositionTransformer instance, UserDistanceHelper mUserDistanceHelper) {
    instance.mUserDistanceHelper = mUserDistanceHelper;
  }

  public static void injectMPropositionImageUrlResizer(
      DropPinPropositionTransformer instance, ImageUrlBuilder mPropositionImageUrlResizer) {
    instance.mPropositionImageUrlResizer = mPropositionImageUrlResizer;
  }

  public static void injectMDropPinImageSizeHelper(
      DropPinPropositionTransformer instance, DropPinImageSizeHelper mDropPinImageSizeHelper) {
    instance.mDropPinImageSizeHelper = mDropPinImageSizeHelper;
  }
}
