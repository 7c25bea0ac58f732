/*
 * Immutable pair of a query and its images. ImageLayoutCalculator.fromImageSet turns each image
 * into an ImageItem and sets the query as its caption.
 */
package com.selvimex.core.android.socialhub.imagelayout;

import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageUI;

import java.util.List;

public class ImageSet {

  private final String query;
  private final List<SHImageUI> images;

  public ImageSet(final String query, final List<SHImageUI> images) {
    this.query = query;
    this.images = images;
  }

  public String getQuery() {
    return query;
  }

  public List<SHImageUI> getImages() {
    return images;
  }
}
