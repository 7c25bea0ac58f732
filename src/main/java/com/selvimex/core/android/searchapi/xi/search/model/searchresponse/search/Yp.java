/*
 * Holds one page of YpFeature hits with its paging values (offset, page size), hit counts, search
 * category and type, a district code and a list of inspirations. Fields are filled through setters
 * and read back through getters, and getListing hands the feature list to ActiveSearchResult
 * callers. The static getFoodies picks out the attribute list of the first restaurant inspiration.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

import com.selvimex.core.android.searchapi.xi.ActiveSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.Inspiration;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.inspiration.InspirationEcoAttribute;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.List;

public class Yp implements ActiveSearchResult<YpFeature> {

  private String districtCode;
  private List<YpFeature> features;
  private int hits;
  private List<Inspiration> inspirations;
  private int offset;
  private int pageSize;
  private String searchCategory;
  private String searchType;
  private int totalHits;

  /**
   * Scans the inspirations in order and returns the eco attributes of the first one that
   * Inspiration.isFoodie accepts, ignoring any later matches; for example, [cafe, restaurant,
   * restaurant] yields the second entry's attributes. Returns null for a null Yp, for a list that
   * CollectionUtil.isEmpty reports as empty, or when nothing matches, and a match whose attribute
   * list is null also gives null. Elements must be non-null, since isFoodie reads the name field
   * directly.
   */
  public static List<InspirationEcoAttribute> getFoodies(Yp yp) {
    if (yp != null) {
      List<Inspiration> inspirations = yp.getInspirations();

      if (!CollectionUtil.isEmpty(inspirations)) {
        for (Inspiration inspiration : inspirations) {
          if (Inspiration.isFoodie(inspiration)) {
            return inspiration.getEcoAttributes();
          }
        }
      }
    }

    return null;
  }

  public String getDistrictCode() {
    return districtCode;
  }

  public int getHits() {
    return hits;
  }

  public List<Inspiration> getInspirations() {
    return inspirations;
  }

  /**
   * Only this getter exposes the features; setFeatures is its counterpart.
   */
  @Override
  public List<YpFeature> getListing() {
    return features;
  }

  public int getOffset() {
    return offset;
  }

  public int getPageSize() {
    return pageSize;
  }

  public String getSearchCategory() {
    return searchCategory;
  }

  public String getSearchType() {
    return searchType;
  }

  public int getTotalHits() {
    return totalHits;
  }

  public void setDistrictCode(String districtCode) {
    this.districtCode = districtCode;
  }

  public void setFeatures(List<YpFeature> features) {
    this.features = features;
  }

  public void setHits(int hits) {
    this.hits = hits;
  }

  public void setInspirations(List<Inspiration> inspirations) {
    this.inspirations = inspirations;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setSearchCategory(String searchCategory) {
    this.searchCategory = searchCategory;
  }

  public void setSearchType(String searchType) {
    this.searchType = searchType;
  }

  public void setTotalHits(int totalHits) {
    this.totalHits = totalHits;
  }
}
