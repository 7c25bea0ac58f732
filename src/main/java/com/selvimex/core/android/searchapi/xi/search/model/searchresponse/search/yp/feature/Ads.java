/*
 * Holds three ad lists, split by kind of ad, as plain mutable arrays with paired getters and
 * setters and no logic of its own.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.CategoryAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.ProdAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.SearchWordAd;

public class Ads
{
    /**
     * Null until setCategoryAds runs. Because CategoryAd extends SearchWordAd, its entries could
     * also sit in searchWordAds, so the split depends only on which setter is called.
     */
    private CategoryAd[] categoryAds;

    private ProdAd[] prodAds;

    private SearchWordAd[] searchWordAds;

    /**
     * Returns the stored array itself, so writing into it changes this holder; the other two
     * getters work the same way.
     */
    public CategoryAd[] getCategoryAds ()
    {
        return categoryAds;
    }

    public ProdAd[] getProdAds ()
    {
        return prodAds;
    }

    public SearchWordAd[] getSearchWordAds ()
    {
        return searchWordAds;
    }

    public void setCategoryAds (CategoryAd[] categoryAds)
    {
        this.categoryAds = categoryAds;
    }

    public void setProdAds (ProdAd[] prodAds)
    {
        this.prodAds = prodAds;
    }

    public void setSearchWordAds (SearchWordAd[] searchWordAds)
    {
        this.searchWordAds = searchWordAds;
    }

}
