/*
 * Holds the placement, link, markup and three further string values of one ad banner, as a plain
 * mutable bean.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.emediate;

/**
 * Info about an ad banner.
 */
public class BannerInfo {

    //The position the banner should be on
    private int position;
    //A URL for the banner
    private String bannerUrl;
    //HTML markup for the banner
    private String bannerMarkup;
    /**
     * cat, cu and sw1 are stored and returned exactly as given, and no accessor checks or changes
     * them.
     */
    private String cat;
    private String cu;
    private String sw1;

    public String getBannerMarkup() {
        return bannerMarkup;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCat() {
        return cat;
    }

    public String getCu() {
        return cu;
    }

    /**
     * position is a primitive int, so an unset position reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    public int getPosition() {
        return position;
    }

    public String getSw1() {
        return sw1;
    }

    public void setBannerMarkup(String bannerMarkup) {
        this.bannerMarkup = bannerMarkup;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCu(String cu) {
        this.cu = cu;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSw1(String sw1) {
        this.sw1 = sw1;
    }

}
