/*
 * Common view of an ebusiness ad as an image URL and a target URL, plus AdType, whose toString
 * returns a short code.
 */
package com.selvimex.core.android.searchapi.generic.model.company;

public interface EbusinessAd {
	
	String getImageFullUrl();
	String getUrl();
	
	enum AdType {
		ProdAd("prodad"), SearchAndCategoryAd("searchad"), OfferAd("offerad");
		
		AdType(String name) {
			mName = name;
		}
		
		private String mName;
		
		@Override
		public String toString() {
			return mName;
		}
	}
	
}
