/*
 * Pairs a list of icon-bearing categories of type T with a list of history SuggestItems, both
 * fixed at construction. A discover-button label and a map viewport are optional and set
 * afterwards through setters.
 */
package com.selvimex.core.android.searchapi.suggest.model;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;

import app.ui.map.model.IconItem;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SuggestWithCategoryUI<T extends IconItem> {
  private final List<T> mCategories;
  private final List<SuggestItem> mHistoryItems;
  private String mDiscoverBtnText;
  private MapState mMapViewport;

  public SuggestWithCategoryUI(List<T> categories,
      List<SuggestItem> historyItems) {
    mCategories = categories;
    mHistoryItems = historyItems;
  }

  public List<T> getCategories() {
    return mCategories;
  }

  public String getDiscoverBtnText() {
    return mDiscoverBtnText;
  }

  public List<SuggestItem> getHistoryItems() {
    return mHistoryItems;
  }

  public MapState getMapViewport() {
    return mMapViewport;
  }

  /**
   * True only when the label is non-null and non-empty, so leaving it unset or setting "" makes
   * this false.
   */
  public boolean hasDiscoverBtn() {
    return StringUtils.isNotEmpty(mDiscoverBtnText);
  }

  public void setDiscoverBtnText(String discoverBtnText) {
    mDiscoverBtnText = discoverBtnText;
  }

  public void setMapViewport(MapState mapViewport) {
    mMapViewport = mapViewport;
  }
}
