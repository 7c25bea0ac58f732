/*
 * Supplies DropPinEventTransformer instances to Dagger from four providers. provideInstance passes
 * three of them to the constructor, then sets the inherited fields through
 * DropPinPropositionTransformer_MembersInjector and finally the event helper through
 * DropPinEventTransformer_MembersInjector. The event helper can only arrive this way because the
 * constructor has no parameter for it, so an instance made with newDropPinEventTransformer lacks
 * it until injected separately.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.proposition.list.model.transformer.EventUIFromEventEntityHelper;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropPinEventTransformer_Factory implements Factory<DropPinEventTransformer> {
  /**
   * Each provider field serves one dependency; the image-size, distance and URL-builder providers
   * feed both the constructor and the later field injection.
   */
  private final Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider;

  private final Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider;

  private final Provider<ImageUrlBuilder> mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider;

  private final Provider<EventUIFromEventEntityHelper> mEventUIFromEventEntityHelperProvider;

  /**
   * Argument order is image-size helper, distance helper, image URL builder, event helper; create
   * and provideInstance use the same order.
   */
  public DropPinEventTransformer_Factory(Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider, Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider, Provider<ImageUrlBuilder> mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider, Provider<EventUIFromEventEntityHelper> mEventUIFromEventEntityHelperProvider) {
    this.mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider = mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider;
    this.mUserDistanceHelperAndUserDistanceHelperProvider = mUserDistanceHelperAndUserDistanceHelperProvider;
    this.mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider = mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider;
    this.mEventUIFromEventEntityHelperProvider = mEventUIFromEventEntityHelperProvider;
  }

  @Override
  public DropPinEventTransformer get() {
    // Each call builds a new transformer from the stored providers.
    return provideInstance(mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider, mUserDistanceHelperAndUserDistanceHelperProvider, mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider, mEventUIFromEventEntityHelperProvider);
  }

  /**
   * Only stores the providers; no dependency is fetched until get is called.
   */
  public static DropPinEventTransformer_Factory create(Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider, Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider, Provider<ImageUrlBuilder> mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider, Provider<EventUIFromEventEntityHelper> mEventUIFromEventEntityHelperProvider) {
    return new DropPinEventTransformer_Factory(mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider, mUserDistanceHelperAndUserDistanceHelperProvider, mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider, mEventUIFromEventEntityHelperProvider);
  }

  public static DropPinEventTransformer provideInstance(Provider<DropPinImageSizeHelper> mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider, Provider<UserDistanceHelper> mUserDistanceHelperAndUserDistanceHelperProvider, Provider<ImageUrlBuilder> mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider, Provider<EventUIFromEventEntityHelper> mEventUIFromEventEntityHelperProvider) {
    // Constructor arguments follow DropPinEventTransformer's own order, which it then reorders for
    // its superclass.
    DropPinEventTransformer instance = new DropPinEventTransformer(mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider.get(), mUserDistanceHelperAndUserDistanceHelperProvider.get(), mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider.get());
    // Each inherited dependency is fetched from its provider a second time and written after
    // construction, so the injected value is the one that remains.
    DropPinPropositionTransformer_MembersInjector.injectMUserDistanceHelper(instance, mUserDistanceHelperAndUserDistanceHelperProvider.get());
    DropPinPropositionTransformer_MembersInjector.injectMPropositionImageUrlResizer(instance, mPropositionImageUrlResizerAndPropositionImageUrlResizerProvider.get());
    DropPinPropositionTransformer_MembersInjector.injectMDropPinImageSizeHelper(instance, mDropPinImageSizeHelperAndDropPinImageSizeHelperProvider.get());
    // Set last; until this line the instance has no event helper and its transform would fail.
    DropPinEventTransformer_MembersInjector.injectMEventUIFromEventEntityHelper(instance, mEventUIFromEventEntityHelperProvider.get());
    return instance;
  }

  /**
   * Builds with the constructor alone, leaving the event helper unset.
   */
  public static DropPinEventTransformer newDropPinEventTransformer(DropPinImageSizeHelper dropPinImageSizeHelper, UserDistanceHelper userDistanceHelper, ImageUrlBuilder imageResizer) {
    return new DropPinEventTransformer(dropPinImageSizeHelper, userDistanceHelper, imageResizer);
  }
}
