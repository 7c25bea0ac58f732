package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.Listing;

import java.util.List;

/**
 * ActiveResult classes are the model objects used by search
 */
public interface ActiveSearchResult<T extends Listing> {
  /**
   * Hits returned in this result, as opposed to the total match count.
   */
  public int getHits();

  public List<T> getListing();

  public int getTotalHits();
}
