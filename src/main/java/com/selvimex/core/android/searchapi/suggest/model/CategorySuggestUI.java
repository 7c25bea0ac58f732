/*
 * Mutable holder for one category suggestion with an icon. It implements IconItem through the icon
 * resource id and the name. It also carries a string id and a separate text for search, all set
 * through setters without checks.
 */
package com.selvimex.core.android.searchapi.suggest.model;

import app.ui.map.model.IconItem;

public class CategorySuggestUI implements IconItem {
  private int mIconResId;
  private String mName;
  private String mSCId;
  private String mTextForSearch;

  @Override
  public int getIconResId() {
    return mIconResId;
  }

  @Override
  public String getName() {
    return mName;
  }

  public String getSCId() {
    return mSCId;
  }

  public String getTextForSearch() {
    return mTextForSearch;
  }

  public void setIconResId(int iconResId) {
    mIconResId = iconResId;
  }

  public void setName(String name) {
    mName = name;
  }

  public void setSCId(String scId) {
    mSCId = scId;
  }

  public void setTextForSearch(String textForSearch) {
    mTextForSearch = textForSearch;
  }
}
