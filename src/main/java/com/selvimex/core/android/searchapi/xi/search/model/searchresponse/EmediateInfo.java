package com.selvimex.core.android.searchapi.xi.search.model.searchresponse;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.emediate.BannerInfo;

/**
 * Ads information serialized from the response's "emediateInfo" field.
 */
public class EmediateInfo {

    //Information about the ad banner
    private BannerInfo bannerInfo;

    /**
     * Null when the entry has no bannerInfo object.
     */
    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

}
