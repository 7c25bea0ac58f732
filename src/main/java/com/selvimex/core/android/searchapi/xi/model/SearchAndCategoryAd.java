/*
 * Stores a search-word ad as an ORMLite row tied by foreign keys to a CoreSearchResult and a
 * Company, and exposes it through the EbusinessAd interface. wrap builds one from a SearchWordAd,
 * copying the text fields and rewriting the full image URL to this device's ad size through
 * OfferAdUtils. The id and the two linked objects are excluded from JSON.
 */
package com.selvimex.core.android.searchapi.xi.model;

import com.selvimex.core.android.R;
import android.content.res.Resources;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdUtils;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.SearchWordAd;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;


import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "search_and_category_ad")
public class SearchAndCategoryAd implements EbusinessAd {

	public static final String ID_FIELD_NAME = "search_and_category_ad_id";
	public static final String COMPANY_ID = "company_id";
	public static final String SEARCH_RESULT_ID = "core_search_result_id";

	@DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
	private long id;

	/**
	 * Both foreign columns are non-null, so setSearchResult and setCompany must be called before
	 * the row is inserted; wrap sets neither.
	 */
	@DatabaseField(columnName = SEARCH_RESULT_ID, foreign = true, canBeNull = false)
	@JsonIgnore
	private CoreSearchResult searchResult;

	@DatabaseField(columnName = COMPANY_ID, foreign = true, canBeNull = false)
	@JsonIgnore
	private Company company;

	@DatabaseField
	private String searchWord;
	@DatabaseField
	private String description;
	@DatabaseField
	private String url;
	@DatabaseField
	private String linkText;
	@DatabaseField
	private String imageUrl;
	@DatabaseField
	private String fullUrl;
	@DatabaseField
	private String imageAltText;

	public String getDescription() {
		return description;
	}

	public String getFullUrl() {
		return fullUrl;
	}

	@JsonIgnore
	public long getId() {
		return id;
	}

	public String getImageAltText() {
		return imageAltText;
	}

	/**
	 * Returns the same value as getFullUrl, the resized URL produced by wrap.
	 */
	@Override
	public String getImageFullUrl() {
		return fullUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkText() {
		return linkText;
	}

	public String getSearchWord() {
		return searchWord;
	}

	/**
	 * The search word doubles as the title.
	 */
	public String getTitle() {
		return getSearchWord();
	}

	@Override
	public String getUrl() {
		if (StringUtils.isNotEmpty(url)) {
			return url.startsWith("http") ? url : "http://" + url;
		} else {
			return "";
		}
	}

	/**
	 * Needs a non-null ad with a description or a full image URL; a full URL left empty by a
	 * failed rewrite in wrap counts as missing.
	 */
	public static boolean isCategoryAdValid(SearchAndCategoryAd categoryAd) {
		return categoryAd != null
				&& (StringUtils.isNotEmpty(categoryAd.getDescription()) || StringUtils
						.isNotEmpty(categoryAd.getImageFullUrl()));
	}

	@JsonIgnore
	public void setCompany(Company company) {
		this.company = company;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFullUrl(String fullUrl) {
		this.fullUrl = fullUrl;
	}

	public void setImageAltText(String imageAltText) {
		this.imageAltText = imageAltText;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLinkText(String linkText) {
		this.linkText = linkText;
	}

	@JsonIgnore
	public void setSearchResult(CoreSearchResult searchResult) {
		this.searchResult = searchResult;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * orig must not be null; its values are copied unchanged except the full URL.
	 */
	public static SearchAndCategoryAd wrap(SearchWordAd orig) {

		SearchAndCategoryAd categoryAd = new SearchAndCategoryAd();

		categoryAd.setSearchWord(orig.getSearchWord());
		categoryAd.setDescription(orig.getDescription());
		categoryAd.setUrl(orig.getUrl());
		categoryAd.setLinkText(orig.getLinkText());
		categoryAd.setImageUrl(orig.getImageUrl());
		categoryAd.setImageAltText(orig.getImageAltText());

        // The sizes come from dimension resources in pixels, so geometry and hash match this
        // device's density; CoreApplication.getInstance() must already be available.
        Resources resources = CoreApplication.getInstance().getResources();

        categoryAd.setFullUrl(OfferAdUtils.updateOfferAdUrl(orig.getFullUrl(),
                resources.getDimensionPixelSize(R.dimen.offer_ad_width),
                resources.getDimensionPixelSize(R.dimen.offer_ad_height)));

		return categoryAd;
	}

}
