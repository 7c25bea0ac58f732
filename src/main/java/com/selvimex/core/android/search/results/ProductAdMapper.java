/*
 * Binds a company's product ad into the ad area of a search result row. bindProductAd first checks
 * that the company has a product ad, then loads it through the query helper using the adId passed
 * to the superclass. It sets the title, URL and description here, hands shared binding to
 * EbusinessAdBinder.bindAd, then fills prices and stock state. A missing ad raises
 * MissingAPIPropertyException to the caller, while an SQLException is only logged and leaves the
 * row partly bound.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.log.CoreLog;

import app.resources.ResourceIds;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;

import com.selvimex.core.android.download.DownloadController;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.generic.model.company.ProductAd;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.PriceFormatter;
import com.selvimex.core.android.util.StringUtil;


import java.sql.SQLException;
import java.text.DecimalFormat;

public class ProductAdMapper extends EbusinessAdBinder {

	private PriceFormatter priceFormatter = new PriceFormatter();
	private final CoreSearchQueryHelper queryHelper;

	public ProductAdMapper(Context context, int mode, int columnCount,
			DownloadController<Object, Bitmap> downloadController, CoreSearchQueryHelper helper, long adId) {
		
		super(context, mode, columnCount, downloadController, adId);
		this.queryHelper = helper;
	}

	/**
	 * Empty price strings become 0, which counts as unset; a non-numeric string makes parseFloat
	 * throw NumberFormatException.
	 */
	private void applyPrices(AdViewHolder ad, ProductAd productAd) {
		float ordinaryPrice, discountedPrice;

		ordinaryPrice = StringUtil.isEmpty(productAd.getOrdinaryPrice()) ? 0.0f : Float
				.parseFloat(productAd.getOrdinaryPrice());
		discountedPrice = StringUtil.isEmpty(productAd.getDiscountedPrice()) ? 0.0f : Float
				.parseFloat(productAd.getDiscountedPrice());
		DecimalFormat decimalFormat = new DecimalFormat("#");

		// only show ordinaryPrice if price is set
		if (ordinaryPrice > 0) {
			ad.price.setText(Html.fromHtml(priceFormatter.formatOrdinaryPrice((double) ordinaryPrice)));
			ad.price.setVisibility(View.VISIBLE);
		}

		// only show discounted price if price is set
		if (discountedPrice > 0) {
			ad.discountPrice.setText(Html.fromHtml(priceFormatter.formatDiscountPrice((double) discountedPrice)));
			ad.discountPrice.setVisibility(View.VISIBLE);

			// Strike-through marks the ordinary price as replaced, so it is applied only when that
			// price is on screen.
			if (ad.price.getVisibility() == View.VISIBLE) {
				ad.price.setPaintFlags(ad.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}

		}
	}

		@Override
		protected EbusinessAd.AdType getAdType() {
			return EbusinessAd.AdType.ProdAd;
		}
	    
	    protected ProductAd getProductAd(Company c) throws MissingAPIPropertyException, SQLException {
	    	// adId is inherited from the superclass and picks the ad for this company.
	    	return queryHelper.getProductAdForCompany(c, adId);
	    }
	
	    public void bindProductAd(Company c, View view, int viewType, String searchWord, String queryKey) throws MissingAPIPropertyException {
	    	
	    	try {
		    	if (!c.hasProductAd()) {
		    		// Thrown inside the try but not caught there, so it reaches the caller, unlike
		    		// the SQLException below.
		    		throw new MissingAPIPropertyException("Company do not have product ad"); 
		    	}

	    		ProductAd productAd = this.getProductAd(c);
		    			    	    		
	    	    AdViewHolder ad = AdViewHolder.fromView(view.findViewById(ResourceIds.search_and_category_ad));
	    	    ad.title.setText(productAd.getName());
	
	            if (!StringUtil.isEmpty(productAd.getUrl())) {
	                ad.url.setText(productAd.getUrl());
	                ad.url.setVisibility(View.VISIBLE);
	            } else {
	                // INVISIBLE rather than GONE keeps the URL's space in the layout.
	                ad.url.setVisibility(View.INVISIBLE);
	            }
	
	            
	            
	            // A null or empty description is passed on as "".
	            String description = StringUtil.isEmpty(productAd.getDescription()) ? "" : productAd.getDescription();
	    
	    	    super.bindAd(c, ad, description, viewType, searchWord, queryKey, productAd);
	    	    
	    	    // Runs after bindAd so the prices and stock state are set last.
	    	    this.applyPrices(ad, productAd);
	    	    ad.inStock.setVisibility(productAd.isInStock() ? View.VISIBLE : View.INVISIBLE);
	    	    
	    	} catch (SQLException e) {
	    		CoreLog.info("CORE_EBUSINESS_AD_UI_MAPPER", "error getting product ad");
	    	}
	
	    } 
}
