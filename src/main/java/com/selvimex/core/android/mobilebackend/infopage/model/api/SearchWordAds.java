/*
 * Plain holder for a single SearchWordAd, with no Jackson annotations of its own.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

public class SearchWordAds {

    private SearchWordAd searchWordAd;

	public SearchWordAd getSearchWordAd() {
		return searchWordAd;
	}

	public void setSearchWordAd(SearchWordAd searchWordAd) {
		this.searchWordAd = searchWordAd;
	}
    
}
