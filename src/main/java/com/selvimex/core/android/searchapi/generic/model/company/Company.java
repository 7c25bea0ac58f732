/*
 * Holds one company-type search result as an ORMLite row in table "company" and exposes it through
 * the SearchResult, PoiDetails and OpeningHoursEditor interfaces. Many getters guard a field: when
 * it is empty, null or a near-zero rating they throw MissingAPIPropertyException, while the plain
 * getters return whatever is stored, including null. The reopensAt field is shared state:
 * setAsClosedToday and setOpen24H write marker strings into it, isClosedToday and isOpen24H
 * compare against those markers, and setReopensAt overwrites them. The formatted rating and
 * rating-count strings are built by their own setters and stored separately from the raw numbers.
 */
package com.selvimex.core.android.searchapi.generic.model.company;

import com.selvimex.core.android.poi.model.PoiDetails;
import com.selvimex.core.android.poi.ui.PoiDisplayUtils;
import com.selvimex.core.android.detail.model.OpeningHoursEditor;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.FloatUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/*
 * Representation of a search result response entity of type COMPANY.
 */
@DatabaseTable(daoClass = AndroidBaseDaoImpl.class, tableName = "company")
public class Company extends CoreSearchResultEntity implements SearchResult, PoiDetails, OpeningHoursEditor {
	public static final String COMPANY_URL = "company_url";
	public static final String COMPANY_INFO_COLUMN_NAME = "companyInfo";
	public static final String COMPANY_STREET_NAME_COLUMN_NAME = "streetName";
	public static final String COMPANY_POSTCODE_AND_AREA_COLUMN_NAME = "postcodeAndArea";
	public static final String COMPANY_RESULT_LIST_ADDRESS_COLUMN_NAME = "resultListAddress";
	public static final String COMPANY_HAS_NAVIGATION_COLUMN_NAME = "has_navigation";
	public static final String COMPANY_PRIMARY_TELEPHONE_NUMBER = "primaryTelephoneNumber";
	public static final String COMPANY_CO_NAME_COLUMN_NAME = "coName";
	public static final String COMPANY_RATING_COLUMN_NAME = "rating";
	public static final String COMPANY_NUMBER_OF_RATINGS_NAME = "number_of_ratings";
	public static final String COMPANY_LOGO_URL = "logoUrl";
	public static final String COMPANY_CUSTOMER_INFO = "customer_code";
	public static final String OFFER_AD_COLUMN_NAME = "offerAds";
	public static final String COMPANY_BOLD_COLUMN_NAME = "bold_title";
	/**
	 * Used only by setRatingFormatted, where every DOT in the rating text is replaced by COLON,
	 * whose value is a comma.
	 */
	public static final String DOT = ".";
	public static final String COLON = ",";

	@DatabaseField(columnName = COMPANY_INFO_COLUMN_NAME)
	private String companyInfo;

	@DatabaseField
	private String infoPageLink;

	@DatabaseField
	private String openUntil;

	@DatabaseField(columnName = COMPANY_URL)
	private String companyUrl;

	@DatabaseField(columnName = COMPANY_STREET_NAME_COLUMN_NAME)
	private String streetName;

	@DatabaseField(columnName = COMPANY_POSTCODE_AND_AREA_COLUMN_NAME)
	private String postcodeAndArea;

	@DatabaseField(columnName = COMPANY_RESULT_LIST_ADDRESS_COLUMN_NAME)
	private String resultListAddress;

	@DatabaseField
	private String simplifiedAddress;

	@DatabaseField
	private String reopensAt;

	@DatabaseField(columnName = COMPANY_CUSTOMER_INFO)
	private String customerCode;

	@DatabaseField(columnName = COMPANY_PRIMARY_TELEPHONE_NUMBER)
	private String primaryTelephoneNumber;

	@DatabaseField
	private String primaryTelephoneNumberFormatted;

	@DatabaseField(columnName = COMPANY_LOGO_URL)
	private String logoUrl;

	/**
	 * Foreign field: ORMLite stores a reference to a Logo row here, not the logo's data; getLogo
	 * throws while it is null.
	 */
	@DatabaseField(foreign = true)
	private Logo logo;

	/**
	 * A rating of 0, the default when nothing has been set, counts as no rating: getRating throws
	 * for near-zero values.
	 */
	@DatabaseField(columnName = COMPANY_RATING_COLUMN_NAME)
	private float rating;

	/**
	 * Stays null until setRatingFormatted is called with a non-zero rating.
	 */
	@DatabaseField
	private String ratingFormatted;

	@DatabaseField(columnName = COMPANY_NUMBER_OF_RATINGS_NAME)
	private int numberOfRatings;

	@DatabaseField
	private String numberOfRatingsFormatted;

	/**
	 * The literal column name has the same value as COMPANY_CO_NAME_COLUMN_NAME.
	 */
	@DatabaseField(columnName = "coName")
	private String coName;

	@DatabaseField
	private String orgIconPic;

	@DatabaseField
	private String orgIconLabel;

	@DatabaseField
	private String orgIconHref;

	@DatabaseField
	private String cusIconPic;

	@DatabaseField
	private String cusIconLabel;

	@DatabaseField
	private String cusIconHref;

	@DatabaseField
	private String area; // eg Karlstad

	@DatabaseField
	private String mobileStyle;

	/**
	 * Stored under the "has_navigation" column, not under the field's own name.
	 */
	@DatabaseField(columnName = COMPANY_HAS_NAVIGATION_COLUMN_NAME)
	private boolean showNavLink;

	@DatabaseField(columnName = COMPANY_BOLD_COLUMN_NAME)
	private boolean isBold = false;

	@DatabaseField
	private boolean hasProductAd;

	@DatabaseField
	private boolean hasSearchAndCategoryAd;

	@DatabaseField
	private boolean boughtDistrict;

	@DatabaseField
	private boolean offerAds;

	/**
	 * Filled with the comma-separated rating text, so 3.5 becomes "3,5/5".
	 */
	private static final String RATING_TEMPLATE = "%s/5";

	public String getArea() {
		return area;
	}

	public String getCoName() {
		return coName;
	}

	public String getCompanyInfo() {
		return companyInfo;
	}

	/**
	 * Reads the same field as getCompanyInfo but throws when it is empty; getName uses the
	 * unchecked getter, so it can return null.
	 */
	public String getCompanyInfoAsString() throws MissingAPIPropertyException {
		if (StringUtil.isEmpty(this.companyInfo)) {
			throw new MissingAPIPropertyException("no company name");
		}
		return companyInfo;
	}

	/**
	 * Throws when empty, whereas getHomepageUrl returns the same field unchecked.
	 */
	public String getCompanyUrl() throws MissingAPIPropertyException {
		if (StringUtil.isEmpty(this.companyUrl)) {
			throw new MissingAPIPropertyException("no company url");
		}
		return companyUrl;
	}

	public String getCusIconHref() {
		return cusIconHref;
	}

	public String getCusIconLabel() {
		return cusIconLabel;
	}

	public String getCusIconPic() {
		return cusIconPic;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	@Override
	public String getSelvimexId() throws MissingAPIPropertyException {
		return getId();
	}

	@Override
	public String getHomepageUrl() {
		return this.companyUrl;
	}

	public String getInfoPageLink() {
		return infoPageLink;
	}

	public Logo getLogo() throws MissingAPIPropertyException {
		if (this.logo == null) {
			throw new MissingAPIPropertyException("no logo");
		}
		return logo;
	}

	@Override
	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMobileStyle() throws MissingAPIPropertyException {
		if (StringUtil.isEmpty(this.mobileStyle)) {
			throw new MissingAPIPropertyException("no mobile style");
		}
		return mobileStyle;
	}

	@Override
	public String getName() {
		// Returns companyInfo without the emptiness check, so callers of the interface may receive
		// null or "".
		return getCompanyInfo();
	}

	@Override
	public String getNameAndAddressString() {
		// The text is built by PoiDisplayUtils from this object's PoiDetails getters.
		return PoiDisplayUtils.buildAddressText(this);
	}

	public int getNumberOfRatings() {
		return numberOfRatings;
	}

	public String getNumberOfRatingsFormatted() {
		return this.numberOfRatingsFormatted;
	}

	public String getOpenUntil() {
		return openUntil;
	}

	public String getOrgIconHref() {
		return orgIconHref;
	}

	public String getOrgIconLabel() {
		return orgIconLabel;
	}

	public String getOrgIconPic() {
		return orgIconPic;
	}

	@Override
	public String getPostcodeAndArea() throws MissingAPIPropertyException {
		if (StringUtil.isEmpty(this.postcodeAndArea)) {
			throw new MissingAPIPropertyException("no postcodeAndArea;");
		}
		return postcodeAndArea;
	}

	@Override
	public String getPrimaryTelephoneNumber() throws MissingAPIPropertyException {
		if (StringUtil.isEmpty(this.primaryTelephoneNumber)) {
			throw new MissingAPIPropertyException("no primary phone number");

		}
		return primaryTelephoneNumber;
	}

	public String getPrimaryTelephoneNumberFormatted() throws MissingAPIPropertyException {
		if (StringUtil.isEmpty(this.primaryTelephoneNumberFormatted)) {
			throw new MissingAPIPropertyException("no primary phone number");
		}
		return primaryTelephoneNumberFormatted;
	}

	@Override
	public float getRating() throws MissingAPIPropertyException {
		if (FloatUtils.isNearZero(rating)) {
			throw new MissingAPIPropertyException("no rating");

		}
		return rating;
	}

	public String getRatingFormatted() throws MissingAPIPropertyException {
		// Only null is checked here; an empty string set through the field would be returned as
		// is.
		if (ratingFormatted == null) {
			throw new MissingAPIPropertyException("no rating");
		}
		return ratingFormatted;
	}

	public String getReopensAt() {
		return reopensAt;
	}

	public String getResultListAddress() {
		return resultListAddress;
	}

	public String getSimplifiedAddress() {
		return simplifiedAddress;
	}

	@Override
	public String getStreetName() throws MissingAPIPropertyException {
		if (StringUtil.isEmpty(streetName)) {
			throw new MissingAPIPropertyException("no streetName;");
		}
		return streetName;
	}

	public boolean hasProductAd() {
		return hasProductAd;
	}

	public boolean hasSearchAndCategoryAd() {
		return hasSearchAndCategoryAd;
	}

	public boolean isBold() {
		return this.isBold;
	}

	public boolean isBoughtDistrict() {
		return boughtDistrict;
	}

	/**
	 * Calling equals on the literal keeps this false, not a NullPointerException, when reopensAt
	 * is null.
	 */
	public boolean isClosedToday() {
		String closedToday = "CLOSED_TODAY";
		return closedToday.equals(this.reopensAt);
	}

	public boolean isOfferAds() {
		return offerAds;
	}

	/**
	 * Shares reopensAt with isClosedToday, so at most one of the two can be true at a time.
	 */
	public boolean isOpen24H() {
		String open24H = "OPEN_24H";
		return open24H.equals(this.reopensAt);
	}

	public boolean isShowNavLink() {
		return showNavLink;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@Override
	public void setAsClosedToday() {
		this.reopensAt = "CLOSED_TODAY";
	}

	public void setBold(boolean isBold) {
		this.isBold = isBold;
	}

	public void setBoughtDistrict(boolean boughtDistrict) {
		this.boughtDistrict = boughtDistrict;
	}

	public void setCoName(String coName) {
		this.coName = coName;
	}

	public void setCompanyInfo(String companyInfo) {
		this.companyInfo = companyInfo;
	}

	/**
	 * Writes the same field as setCompanyInfo.
	 */
	public void setCompanyInfoAsString(String companyInfo) {
		this.companyInfo = companyInfo;
	}

	public void setCompanyUrl(String companyUrl) {
		this.companyUrl = companyUrl;
	}

	public void setCusIconHref(String cusIconHref) {
		this.cusIconHref = cusIconHref;
	}

	public void setCusIconLabel(String cusIconLabel) {
		this.cusIconLabel = cusIconLabel;
	}

	public void setCusIconPic(String cusIconPic) {
		this.cusIconPic = cusIconPic;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setHasProductAd(boolean hasProductAd) {
		this.hasProductAd = hasProductAd;
	}

	public void setHasSearchAndCategoryAd(boolean hasSearchAndCategoryAd) {
		this.hasSearchAndCategoryAd = hasSearchAndCategoryAd;
	}

	public void setInfoPageLink(String infoPageLink) {
		this.infoPageLink = infoPageLink;
	}

	public void setLogo(Logo logo) {
		this.logo = logo;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMobileStyle(String mobileStyle) {
		this.mobileStyle = mobileStyle;
	}

	public void setNumberOfRatings(int numberOfRatings) {
		this.numberOfRatings = numberOfRatings;
	}

	/**
	 * The count is turned into its decimal text and handed to StringUtil.wrapInParentheses, e.g.
	 * 12 becomes "12" before wrapping; numberOfRatings itself is not changed.
	 */
	public void setNumberOfRatingsFormatted(int numberOfRatings) {
		this.numberOfRatingsFormatted = StringUtil.wrapInParentheses(String.valueOf(numberOfRatings));
	}

	public void setNumberOfRatingsFormatted(String numberOfRatingsFormatted) {
		this.numberOfRatingsFormatted = numberOfRatingsFormatted;
	}

	public void setOfferAds(boolean offerAds) {
		this.offerAds = offerAds;
	}

	@Override
	public void setOpen24H() {
		this.reopensAt = "OPEN_24H";
	}

	@Override
	public void setOpenUntil(String openUntil) {
		this.openUntil = openUntil;
	}

	public void setOrgIconHref(String orgIconHref) {
		this.orgIconHref = orgIconHref;
	}

	public void setOrgIconLabel(String orgIconLabel) {
		this.orgIconLabel = orgIconLabel;
	}

	public void setOrgIconPic(String orgIconPic) {
		this.orgIconPic = orgIconPic;
	}

	public void setPostcodeAndArea(String postcodeAndArea) {
		this.postcodeAndArea = postcodeAndArea;
	}

	public void setPrimaryTelephoneNumber(String primaryTelephoneNumber) {
		this.primaryTelephoneNumber = primaryTelephoneNumber;
	}

	public void setPrimaryTelephoneNumberFormatted(String primaryTelephoneNumberFormatted) {
		this.primaryTelephoneNumberFormatted = primaryTelephoneNumberFormatted;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	// Formats e.g. 4.5 as "4,5/5"; a zero rating leaves the current value untouched.
	public void setRatingFormatted(float rating) {
		// The check is an exact comparison: 3.0 gives "3.0", then "3,0", then "3,0/5".
		if (rating != 0) {
			this.ratingFormatted = String.format(RATING_TEMPLATE, String.valueOf(rating).replace(DOT, COLON));
		}
	}

	@Override
	public void setReopensAt(String reopensAt) {
		this.reopensAt = reopensAt;
	}

	public void setResultListAddress(String resultListAddress) {
		this.resultListAddress = resultListAddress;
	}

	public void setShowNavLink(boolean showNavLink) {
		this.showNavLink = showNavLink;
	}

	public void setSimplifiedAddress(String simplifiedAddress) {
		this.simplifiedAddress = simplifiedAddress;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	@Override
	public String toString() {
		// A failed id lookup is ignored and the id is printed as an empty string, so toString
		// never throws that exception.
		String selvimexId = "";

		try {
			selvimexId = getSelvimexId();
		} catch (MissingAPIPropertyException e1) {
		}

		// Values are appended in a fixed order without labels; latitude and longitude come from
		// the inherited getters.
		return new ToStringBuilder(this)
				.append(selvimexId)
				.append(companyInfo)
				.append(streetName)
				.append(getNameAndAddressString())
				.append(getLatitude())
				.append(getLongitude())
				.append(postcodeAndArea).append(primaryTelephoneNumber).append(logoUrl).append(rating).build();
	}

	@Override
	public String getIconGroup() {
		return "PoiGroupCompany";
	}

}
