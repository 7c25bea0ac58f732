/*
 * Wraps a geocode result as an ActiveSearchResult by passing feature, hit and total-hit reads
 * through to the held GeocodeResult. When no result has been set, both counts read as 0 and the
 * feature list as null.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

import com.selvimex.core.android.searchapi.xi.ActiveSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeocodeResult;

import java.util.List;

public class Geo implements ActiveSearchResult<GeoFeature> {

  private GeocodeResult geocodeResult;

  public List<GeoFeature> getFeatures() {
    return geocodeResult != null ? geocodeResult.getFeatures() : null;
  }

  public GeocodeResult getGeocodeResult() {
    return geocodeResult;
  }

  @Override
  public int getHits() {
    return geocodeResult != null ? geocodeResult.getHits() : 0;
  }

  /**
   * Goes through getFeatures, so it returns the same null when no geocode result has been set.
   */
  @Override
  public List<GeoFeature> getListing() {
    return getFeatures();
  }

  @Override
  public int getTotalHits() {
    return geocodeResult != null ? geocodeResult.getTotalHits() : 0;
  }

  public void setGeocodeResult(GeocodeResult geocodeResult) {
    this.geocodeResult = geocodeResult;
  }
}
