/*
 * Offers static setters for the four package-visible dependencies of TipResultMapper: the UI
 * helper, image size helper, URL builder and string helper. All four must be set before mapping,
 * because toTipUI uses the first three and toTipResultCollection uses the string helper for its
 * label.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;
import com.selvimex.core.android.proposition.list.model.transformer.TipUIFromTipEntityHelper;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;

public abstract class TipResultMapperMembersInjector
        implements dagger.MembersInjector<TipResultMapper> {
  public static void injectTipUiHelper(TipResultMapper instance,
      TipUIFromTipEntityHelper tipUiHelper) {
    instance.tipUiHelper = tipUiHelper;
  }

  /**
   * The width this supplies is what buildPreviewUrl adds to each tip image URL.
   */
  public static void injectImageSizeHelper(TipResultMapper instance,
      DropPinImageSizeHelper imageSizeHelper) {
    instance.imageSizeHelper = imageSizeHelper;
  }

  public static void injectImageUrlBuilder(TipResultMapper instance,
      ImageUrlBuilder imageUrlBuilder) {
    instance.imageUrlBuilder = imageUrlBuilder;
  }

  public static void injectStringHelper(TipResultMapper instance,
      DropPinStringHelper stringHelper) {
    instance.stringHelper = stringHelper;
  }
}
