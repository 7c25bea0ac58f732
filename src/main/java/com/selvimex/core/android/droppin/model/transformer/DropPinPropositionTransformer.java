/*
 * Base for the drop-pin transformers: it holds the distance and image helpers and offers two
 * reusable steps. One writes a formatted user distance into each proposition; the other turns a
 * full-resolution image URL into a small one sized by the company-image width. The constructor
 * sets the helpers, and the generated member injectors may reassign them afterwards.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.ui.DistanceUI;
import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.List;

public abstract class DropPinPropositionTransformer {
  /**
   * Package-private rather than private so the generated injectors in this package can assign
   * these three fields after construction.
   */
  UserDistanceHelper mUserDistanceHelper;

  ImageUrlBuilder mPropositionImageUrlResizer;

  DropPinImageSizeHelper mDropPinImageSizeHelper;

  public DropPinPropositionTransformer(UserDistanceHelper userDistanceHelper,
                                       ImageUrlBuilder propositionImageUrlResizer,
                                       DropPinImageSizeHelper dropPinImageSizeHelper) {
    mUserDistanceHelper = userDistanceHelper;
    mPropositionImageUrlResizer = propositionImageUrlResizer;
    mDropPinImageSizeHelper = dropPinImageSizeHelper;
  }

  public void calculateUserDistance(List<PropositionsUI<? extends PropositionUI>> propositionsList,
                                    GeoPoint userLocation) {
    // A null or empty outer list does nothing; the elements themselves are not null-checked, and a
    // null element fails in the per-group overload.
    if (CollectionUtil.isEmpty(propositionsList)) {
      return;
    }
    for (PropositionsUI<? extends PropositionUI> propositions : propositionsList) {
      calculateUserDistance(propositions, userLocation);
    }
  }

  protected String getSmallImageUrl(String fullResImageUrl) {
    return mPropositionImageUrlResizer.appendWidth(fullResImageUrl, mDropPinImageSizeHelper.getSmallCompanyImageWidthPx());
  }

  /**
   * propositions itself must be non-null; only its item list may be null or empty, which makes
   * this a no-op.
   */
  public void calculateUserDistance(PropositionsUI<? extends PropositionUI> propositions, GeoPoint userLocation) {
    if (CollectionUtil.isNotEmpty(propositions.getItems())) {
      for (PropositionUI proposition : propositions.getItems()) {
        DistanceUI distanceUI = mUserDistanceHelper.getDistanceFromLocation(userLocation, proposition.getLocation());
        // When no distance can be computed, the item keeps whatever user distance it already had
        // rather than having it cleared.
        if (distanceUI == null) {
          continue;
        }
        proposition.setUserDistance(distanceUI.getFormattedDistance());
      }
    }
  }
}
