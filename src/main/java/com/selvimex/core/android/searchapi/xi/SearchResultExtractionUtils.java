/*
 * Static helpers that read a parsed SearchResponse. One chooses which of the geo, wp or yp
 * sections to treat as the active result; the others compare the response's display index with a
 * DisplayType name. All of them need a non-null response, and the display-index checks also need
 * getDispl() to be non-null.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Geo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Wp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Yp;
import com.selvimex.core.android.util.StringUtil;

public class SearchResultExtractionUtils {
  /**
   * Priority is geo, then wp, then yp. Geo wins when its hit count is above zero, otherwise wp
   * wins if its count is above zero, otherwise yp is returned even with no hits, and it may be
   * null. A missing section counts as zero hits, so geo null and wp with 3 hits gives wp. The
   * result is null when there is no search section.
   */
  public static ActiveSearchResult getActiveSearchResult(SearchResponse searchResponse) {
    ActiveSearchResult activeSearchResult = null;
    Search search = searchResponse.getSearch();
    if (search != null) {
      Geo geo = search.getGeo();
      activeSearchResult = geo;
      Wp wp = search.getWp();
      Yp yp = search.getYp();
      int nbrGeoHits = geo != null ? geo.getHits() : 0;
      int nbrWpHits = wp != null ? wp.getHits() : 0;
      if (nbrGeoHits <= 0) {
        if (nbrWpHits > 0) {
          activeSearchResult = wp;
        } else {
          activeSearchResult = yp;
        }
      }
    }
    return activeSearchResult;
  }

  public static boolean isGeoResult(SearchResponse searchResponse) {
    return StringUtil.isEqual(searchResponse.getDispl().getIndex(),
        CoreSearchResult.DisplayType.GEO.toString());
  }

  public static boolean isWebshopResult(SearchResponse searchResponse) {
    return StringUtil.isEqual(searchResponse.getDispl().getIndex(),
        CoreSearchResult.DisplayType.WEBSHOP.toString());
  }

  public static boolean isWpResult(SearchResponse searchResponse) {
    return StringUtil.isEqual(searchResponse.getDispl().getIndex(),
        CoreSearchResult.DisplayType.WP.toString());
  }

  public static boolean isYpResult(SearchResponse searchResponse) {
    return StringUtil.isEqual(searchResponse.getDispl().getIndex(),
        CoreSearchResult.DisplayType.YP.toString());
  }
}
