/*
 * Builds the single banner ad placed into a search result list, tagging it with the search word
 * and geo search word stored for that result.
 */
package com.selvimex.core.android.banner;

import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class SearchBannerAdProvider {
    /**
     * Upper bound for a banner position, shared by all instances because it is static.
     */
    private static int maxPosition = 2;

    public List<CoreSearchBannerAd> createBannerAds(CoreSearchQueryHelper queryHelper, long searchResultId, int position) {
        CoreSearchBannerAd bannerAd = new CoreSearchBannerAd();
        String searchWord = "";
        String cat = "";
        // Positions above the cap are clamped, e.g. a requested 5 becomes 2, while values at or
        // below 2 pass through unchanged.
        int validPosition = Math.min(position, maxPosition);
        bannerAd.setPosition(validPosition);
        // If the metadata lookup throws SQLException, the ad is still returned with empty search
        // word and category.
        try {
            CoreSearchMetaData metaData = queryHelper.getMetaDataForSearchResult(searchResultId);
            searchWord = metaData.getSearchWord();
            cat = metaData.getGeoSearchWord();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        bannerAd.setSearchWord(searchWord);
        bannerAd.setCat(cat);
        // The returned list is immutable and holds exactly one ad.
        return Collections.singletonList(bannerAd);
    }
}
