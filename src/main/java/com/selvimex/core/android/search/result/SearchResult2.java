/*
 * Immutable bundle of image items, a query string, search log data and an int index. These match
 * the parameter types GalleryFragment.newInstance takes.
 */
package com.selvimex.core.android.search.result;

import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

import java.util.ArrayList;

public class SearchResult2 {

  public final ArrayList<ImageItem> items;
  public final String query;
  public final CoreSearchLogData logData;
  public final int index;

  public SearchResult2(final ArrayList<ImageItem> items,
      final String query,
      final CoreSearchLogData logData,
      final int index) {
    this.items = items;
    this.query = query;
    this.logData = logData;
    this.index = index;
  }

}
