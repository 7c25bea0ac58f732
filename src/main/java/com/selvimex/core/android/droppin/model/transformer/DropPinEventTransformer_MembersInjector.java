/*
 * Fills the injectable fields of a DropPinEventTransformer from four Providers. injectMembers
 * takes one value from each Provider per call. It hands the first three values to the static
 * setters of DropPinPropositionTransformer_MembersInjector, which write the fields that class
 * declares. It then writes the event helper field through this class's own static setter. Because
 * those three setters take a DropPinPropositionTransformer, DropPinEventTransformer must be one of
 * its subtypes.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.proposition.list.model.transformer.EventUIFromEventEntityHelper;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DropPinEventTransformer_MembersInjector implements MembersInjector<DropPinEventTransformer> {
  /**
   * The Providers are stored rather than their values, so every injectMembers call asks each one
   * again; whether that yields a shared or a fresh object depends on how the Provider is bound.
   */
  private final Provider<UserDistanceHelper> mUserDistanceHelperProvider;

  private final Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider;

  private final Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider;

  private final Provider<EventUIFromEventEntityHelper> mEventUIFromEventEntityHelperProvider;

  public DropPinEventTransformer_MembersInjector(
      Provider<UserDistanceHelper> mUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider,
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider,
      Provider<EventUIFromEventEntityHelper> mEventUIFromEventEntityHelperProvider) {
    this.mUserDistanceHelperProvider = mUserDistanceHelperProvider;
    this.mPropositionImageUrlResizerProvider = mPropositionImageUrlResizerProvider;
    this.mDropPinImageSizeHelperProvider = mDropPinImageSizeHelperProvider;
    this.mEventUIFromEventEntityHelperProvider = mEventUIFromEventEntityHelperProvider;
  }

  public static MembersInjector<DropPinEventTransformer> create(
      Provider<UserDistanceHelper> mUserDistanceHelperProvider,
      Provider<ImageUrlBuilder> mPropositionImageUrlResizerProvider,
      Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperProvider,
      Provider<EventUIFromEventEntityHelper> mEventUIFromEventEntityHelperProvider) {
    return new DropPinEventTransformer_MembersInjector(mUserDistanceHelperProvider,
        mPropositionImageUrlResizerProvider, mDropPinImageSizeHelperProvider,
        mEventUIFromEventEntityHelperProvider);
  }

  @Override
  public void injectMembers(DropPinEventTransformer instance) {
    // The three inherited fields go through the parent injector's setters, which can reach them
    // because they are package-private fields in this same package.
    DropPinPropositionTransformer_MembersInjector.injectMUserDistanceHelper(instance, mUserDistanceHelperProvider.get());
    DropPinPropositionTransformer_MembersInjector.injectMPropositionImageUrlResizer(instance, mPropositionImageUrlResizerProvider.get());
    DropPinPropositionTransformer_MembersInjector.injectMDropPinImageSizeHelper(instance, mDropPinImageSizeHelperProvider.get());
    injectMEventUIFromEventEntityHelper(instance, mEventUIFromEventEntityHelperProvider.get());
  }

  /**
   * Public and static so code holding a DropPinEventTransformer can set only this field without
   * building an injector; it overwrites any earlier value, including with null.
   */
  public static void injectMEventUIFromEventEntityHelper(
      DropPinEventTransformer instance,
      EventUIFromEventEntityHelper mEventUIFromEventEntityHelper) {
    instance.mEventUIFromEventEntityHelper = mEventUIFromEventEntityHelper;
  }
}
