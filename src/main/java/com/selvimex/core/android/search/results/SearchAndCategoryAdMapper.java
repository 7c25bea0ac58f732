/*
 * Binds a company's search-and-category ad into the ad area of a result row.
 * bindSearchAndCategoryAd checks that the company carries such an ad, loads it through the query
 * helper by the inherited adId, and sets the title from the ad's search word. The description,
 * with null turned into "", goes to EbusinessAdBinder.bindAd for the shared binding. A missing ad
 * throws MissingAPIPropertyException to the caller; an SQLException is logged and the row is left
 * partly bound.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import app.resources.ResourceIds;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.selvimex.core.android.download.DownloadController;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.model.SearchAndCategoryAd;


import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

public class SearchAndCategoryAdMapper extends EbusinessAdBinder {

	private final CoreSearchQueryHelper queryHelper;

	public SearchAndCategoryAdMapper(Context context, int mode, int columnCount,
			DownloadController<Object, Bitmap> downloadController, CoreSearchQueryHelper helper, long adId) {
		super(context, mode, columnCount, downloadController, adId);
		this.queryHelper = helper;
	}

	@Override
	protected EbusinessAd.AdType getAdType() {
		return EbusinessAd.AdType.SearchAndCategoryAd;
	}
    
    protected SearchAndCategoryAd getSearchAndCategoryAd(Company c) throws MissingAPIPropertyException, SQLException {
    	return queryHelper.getSearchAndCategoryAdForCompany(c, adId);
    }
    
	public void bindSearchAndCategoryAd(Company c, View view, int viewType, String searchWord, String queryKey) throws MissingAPIPropertyException {
		
    	try {
	    	if (!c.hasSearchAndCategoryAd()) {
	    		// Thrown inside the try, but only SQLException is caught, so this one propagates.
	    		throw new MissingAPIPropertyException("Company do not have search and category add"); 
	    	}
	    	
    		SearchAndCategoryAd searchAndCategoryAd = this.getSearchAndCategoryAd(c);
    		
    		searchAndCategoryAd.setFullUrl(searchAndCategoryAd.getFullUrl());
    		
    	    AdViewHolder ad = AdViewHolder.fromView(view.findViewById(ResourceIds.search_and_category_ad));
    	    // The title shows the ad's search word, not a company or product name.
    	    ad.title.setText(searchAndCategoryAd.getSearchWord());
    	    
    	    // defaultString turns a null description into "".
    	    String description = StringUtils.defaultString(searchAndCategoryAd.getDescription());
    
    	    super.bindAd(c, ad, description, viewType, searchWord, queryKey, searchAndCategoryAd);
    	} catch(SQLException e) {
    		CoreLog.info("CORE_EBUSINESS_AD_UI_MAPPER", "error getting Search/Category ad");
    	}
    }
}
