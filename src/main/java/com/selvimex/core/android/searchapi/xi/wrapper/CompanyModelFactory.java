package com.selvimex.core.android.searchapi.xi.wrapper;

import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.hours.OpeningHoursStatusUpdater;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.Logo;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.CompanyInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Products;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Rating;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.CustomerIcon;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.Link;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.OrganizationDetails;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;
import com.selvimex.core.android.util.TelephoneUtils;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * A builder for generating Company models
 */
public class CompanyModelFactory extends ModelFactory{

    /**
     * Format string for the care-of line; the value is inserted as-is, so "Anna Berg" becomes "c/o
     * Anna Berg".
     */
    private static final String CO_NAME_TEMPLATE = "c/o %s";

    /**
     * Fetches whether the company has bought its district
     * Will not fail
     * @param feature
     * @return
     */
    private boolean getBoughtDistrictFromFeature(final YpFeature feature){
        // Dereferences the feature directly, so a null feature throws NullPointerException;
        // callers must pass a non-null feature.
        return feature.isBoughtDistrict();
    }

    /**
     * Attempts to obtain co-name from XI feature
     * Will return null if no name available
     * @param feature
     * @return
     */
    private String getCoNameFromFeature(final YpFeature feature){
        // Returns null, never an empty string, so callers can test with isNotEmpty and skip the
        // line entirely.
        String coName = null;
        try {
            final Address address = feature.getAddress();
            // A null address makes this line throw NullPointerException, which the catch below
            // turns into a null co-name.
            coName = address.getCoName();

            if (StringUtils.isNotEmpty(coName)){
                final Locale currentLocale = Locale.getDefault();
                // Only non-empty names get the "c/o " prefix; an empty co-name is normalised to
                // null below.
                coName = String.format(currentLocale, CO_NAME_TEMPLATE, coName);
            } else {
                coName = null;
            }
        } catch (NullPointerException nps){
            coName = null;
        }

        return coName;
    }

    /**
     * Attempts to get company name from feature
     * @param feature
     * @return
     * @throws MissingAPIPropertyException if company name is missing
     */
    private String getCompanyInfoFromFeature(final YpFeature feature) throws MissingAPIPropertyException {
        String companyName = null;

        if (feature != null){
            final CompanyInfo companyInfo = feature.getCompanyInfo();
            if (companyInfo != null) {
                companyName = companyInfo.getCompanyName();
            }
        }
        // Null and empty names both throw; a whitespace-only name passes this check and is
        // returned as an empty string after trim.
        if (StringUtils.isEmpty(companyName)){
            throw new MissingAPIPropertyException("Company name empty");
        }

        return companyName.trim();
    }

    /**
     * Fetches whether the title should be in bold
     * Will not fail
     * @param feature
     * @return
     */
    private boolean getIsTitleBoldFromFeature(final YpFeature feature){
        return feature.isBoldTitle();
    }

    /**
     * Fetches whether the feature has offer ads
     * @param feature
     * @return
     * @throws MissingAPIPropertyException
     */
    private boolean getOfferAdsAvailabilityFromFeature(YpFeature feature) throws MissingAPIPropertyException{
        if (feature == null){
            throw new MissingAPIPropertyException("Invalid feature");
        }

        // Unlike the other boolean getters, this one checks for null and throws instead of
        // dereferencing.
        return feature.isOffersExist();
    }

    /**
     * Gets post area from API feature
     * @param feature
     * @return
     */
    private String getPostAreaFromFeature(final YpFeature feature){
        // Never returns null: a missing feature, address or post area all give "".
        String postArea = null;
        try {
            final Address address = getMainAddress(feature);
            if (address != null){
                postArea = address.getPostArea();
            }
        } catch (MissingAPIPropertyException e){
            // Intentional - postArea will be null
        }

        // Collapses both null and "" to "" so the area setter always gets a non-null value.
        if (StringUtils.isEmpty(postArea)){
            postArea = "";
        }

        return postArea;
    }

    /**
     * Fetches average rating for feature
     * @param feature
     * @return
     * @throws MissingAPIPropertyException
     */
    private float getRatingFromFeature(final YpFeature feature) throws MissingAPIPropertyException{
        Rating rating = null;
        if (feature != null){
            rating = feature.getRating();

            if (rating != null){
                // An average is only trusted when at least one rating exists; with zero ratings
                // the average is treated as absent and the method throws.
                if (rating.getNumberOfRatings() > 0){
                    return rating.getAverageRating();
                }
            }
        }

        throw new MissingAPIPropertyException("No rating");
    }

    /**
     * Calculates the address string to be showed in the search result list
     *
     * Exception handling:
     * - Any MissingAPIPropertyException will be consumed silently, since
     *   the final address does not need to be complete
     *
     * @param company
     * @return
     */
    private String getResultListAddress(final Company company){
        // Lines are added in display order: co-name, street, then postcode and area. Any part that
        // is missing is skipped, so an address with none of them yields "".
        final List<String> addressList = new ArrayList<>();
        final String coName = company.getCoName();
        if (StringUtils.isNotEmpty(coName)){
            addressList.add(coName);
        }


        try {
            // getStreetName throws when the street was never set, so the street line is left out
            // rather than added as null.
            addressList.add(company.getStreetName());
        } catch (MissingAPIPropertyException ignored){}

        try {
            addressList.add(company.getPostcodeAndArea());
        } catch (MissingAPIPropertyException ignored){}

        addressList.toArray(new String[addressList.size()]);

        // One part per line, for example "c/o Anna Berg\nStorgatan 5\n11122 Stockholm".
        return StringUtils.join(addressList, '\n');

    }

    /**
     * Fetches whether the navigation link should be shown
     * Will not fail
     * @param feature
     * @return
     */
    private boolean getShowNavLinkFromFeature(final YpFeature feature){
        return feature.isShowNavLink();
    }

    /**
     * Determines if supplied link is valid
     * A flawed link ends with "."
     * @param link link
     * @return true if valid, false otherwise.
     */
    private boolean isLogoLinkValid(String link) {
        // A null link or one ending in "." is treated as invalid; any other string, including "",
        // is accepted.
        if (link != null && !link.endsWith(".")) {
            return true;
        }
        return false;
    }

    /**
     * Tries to extract links from XI link
     * @param company
     * @param feature
     * @throws MissingAPIPropertyException
     */
    private void populateCompanyFromFeatureLinks(final Company company, final YpFeature feature) throws MissingAPIPropertyException{
        if (feature == null){
            throw new MissingAPIPropertyException("Invalid feature.");
        }

        final Links links = feature.getLinks();
        if (links == null){
            throw new MissingAPIPropertyException("No links");
        }

        // Each link is optional; a missing one leaves the matching company fields unset. Only a
        // null feature or a null links block aborts the whole method.
        final Link mobileLogoLink = links.getMobileLogo();

        if (mobileLogoLink != null){
            // This call throws when the logo link ends with "."; the logo is then left unset, and
            // the homepage, info page and icon fields below are still read.
            try {
                setLogoForCompany(company, mobileLogoLink);
            } catch (MissingAPIPropertyException ignored){
                // Fail silently
            }
        }

        final Link homepage = links.getHomepage();

        if (homepage != null) {
            company.setCompanyUrl(homepage.getHref());
        }

        final Link infopage = links.getInfopage();
        if (infopage != null){
            company.setInfoPageLink(infopage.getHref());
        }

        final OrganizationDetails organizationDetails = links.getOrganizationDetails();
        if (organizationDetails != null){
            company.setOrgIconHref(organizationDetails.getHref());
            company.setOrgIconLabel(organizationDetails.getLabel());
            company.setOrgIconPic(organizationDetails.getOrganizationIcon());
        }

        final CustomerIcon customerIconLink = links.getCustomerIcon();
        if (customerIconLink != null){
            company.setCusIconHref(customerIconLink.getHref());
            company.setCusIconLabel(customerIconLink.getLabel());
            company.setCusIconPic(customerIconLink.getImageUrl());
        }
    }

    private void setCompanyOpenStatus(Company company, OpeningHoursStructured openingStructured){
        // A new updater is created on each call. It receives the structured hours even when they
        // are null.
        final OpeningHoursStatusUpdater statusUpdater = new OpeningHoursStatusUpdater();
        statusUpdater.applyStatus(openingStructured, company);
    }

    /**
     * Tries to set logo for company
     * @param company
     * @param href
     * @return
     * @throws MissingAPIPropertyException
     */
    private Logo setLogoForCompany(final Company company, final Link href) throws MissingAPIPropertyException{
        if (href == null){
            throw new MissingAPIPropertyException("Invalid link.");
        }
        String link = href.getHref();
        if (isLogoLinkValid(link)){
            // The logo URL is set on the company only after the link has passed isLogoLinkValid.
            company.setLogoUrl(href.getHref());
        }  else {
            throw new MissingAPIPropertyException("Invalid link - ends with \".\"");
        }

        return new Logo(href.getHref());
    }

    /**
     * Attempts to create company from XI data
     * Parsing will continue for as long as possible, in case a MissingApiProperty,
     * is encountered, it will simply fail silently
     * @param xiFeature
     * @return
     * @throws XIInvalidSearchResultException
     */
    public Company createCompanyFromXIFeature(final YpFeature xiFeature) throws XIInvalidSearchResultException{
        // Only a null feature or a missing id abort the build; every other field is optional and
        // is left unset when absent.
        final Company company = new Company();

        if (xiFeature == null){
            throw new XIInvalidSearchResultException("Feature was null");
        }

        try {
            // The id is the one field treated as required, so its absence is rethrown as an
            // invalid search result.
            company.setId(getIdFromFeature(xiFeature));
        } catch (MissingAPIPropertyException e) {
            // Company has no id - no point in continuing
            throw new XIInvalidSearchResultException("Feature had no id");
        }

        try {
            company.setStreetName(getStreetNameFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        // The co-name must be set before getResultListAddress runs, because that method reads it
        // back from the company.
        company.setCoName(getCoNameFromFeature(xiFeature));

        try {
            company.setPostcodeAndArea(getPostcodeAndAreaFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        try {
            company.setSimplifiedAddress(getSimplifiedAddressFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        try {
            String primaryTelephoneNumber = getPrimaryTelephoneNumberFromFeature(xiFeature);
            company.setPrimaryTelephoneNumber(primaryTelephoneNumber);
            // Formatting runs only after the raw number is stored, so a NumberParseException
            // leaves the raw number set and the formatted one unset.
            company.setPrimaryTelephoneNumberFormatted(
                    TelephoneUtils.formatPhoneNumber(CoreApplication.getInstance(), primaryTelephoneNumber, false));

        } catch (MissingAPIPropertyException ignore){
            // Fail silently
        } catch (NumberParseException npe){
            // A parse failure is logged and parsing continues; the rest of the company is still
            // built.
            npe.printStackTrace();
        }

        try {
            company.setCompanyInfo(getCompanyInfoFromFeature(xiFeature));
        } catch (MissingAPIPropertyException alsoIgnore){
            // Fail silently
        }

        try {
            final float averageRating = getRatingFromFeature(xiFeature);
            company.setRating(averageRating);
            company.setRatingFormatted(averageRating);
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        try {
            // Links are parsed as one block; a failure inside it stops the remaining link fields
            // but not the rest of the company.
            populateCompanyFromFeatureLinks(company, xiFeature);
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        try {
            final Location location = getLocationFromFeature(xiFeature);
            // The location is non-null here because getLocationFromFeature throws instead of
            // returning null.
            company.setLatitude(location.getLatitude());
            company.setLongitude(location.getLongitude());
        } catch (MissingAPIPropertyException e) {
            // Fail silently.
        }

        try {
            company.setOfferAds(getOfferAdsAvailabilityFromFeature(xiFeature));
        } catch (MissingAPIPropertyException ignored){
            // Fail silently
        }

        // These getters are read without a try block, so they are expected to return values and
        // not throw.
        company.setCustomerCode(xiFeature.getCustomerCode());

        company.setNumberOfRatings(xiFeature.getNumberOfRatings());
        company.setNumberOfRatingsFormatted(xiFeature.getNumberOfRatings());

        company.setBold(getIsTitleBoldFromFeature(xiFeature));

        company.setShowNavLink(getShowNavLinkFromFeature(xiFeature));

        company.setBoughtDistrict(getBoughtDistrictFromFeature(xiFeature));

        // The area is always set, to "" when there is no post area.
        company.setArea(getPostAreaFromFeature(xiFeature));

        final Products xiProducts = xiFeature.getProducts();
        // Open status is only applied when a products block exists.
        if (xiProducts != null) {
            final OpeningHoursStructured openingStructured = xiProducts.getOpeningHoursStructured();
            setCompanyOpenStatus(company, openingStructured);
        }

        // Must run last, because it reads the co-name, street and postcode values set above.
        company.setResultListAddress(getResultListAddress(company));

        return company;
    }

}
