/*
 * Adds no members to SearchWordAd; Ads types its categoryAds array with it.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads;

public class CategoryAd extends SearchWordAd
{
}
