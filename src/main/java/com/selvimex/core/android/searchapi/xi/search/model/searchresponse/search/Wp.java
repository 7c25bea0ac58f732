/*
 * Plain holder for a list of WpFeature hits with their hit and total-hit counts, exposed through
 * ActiveSearchResult.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

import com.selvimex.core.android.searchapi.xi.ActiveSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;

import java.util.List;

public class Wp implements ActiveSearchResult {

  private List<WpFeature> features;
  private int hits;
  private int totalHits;

  public List<WpFeature> getFeatures() {
    return features;
  }

  public int getHits() {
    return hits;
  }

  /**
   * Returns the same list instance as getFeatures, so changes made through either one show in
   * both.
   */
  @Override
  public List<WpFeature> getListing() {
    return features;
  }

  public int getTotalHits() {
    return totalHits;
  }

  public void setFeatures(List<WpFeature> features) {
    this.features = features;
  }

  public void setHits(int hits) {
    this.hits = hits;
  }

  public void setTotalHits(int totalHits) {
    this.totalHits = totalHits;
  }
}
