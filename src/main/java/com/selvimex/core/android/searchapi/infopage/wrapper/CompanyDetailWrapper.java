/*
 * Converts one search-API YpFeature into the app's own detail models: a CompanyDetail, plus lists
 * of Address, Location and PhoneNumber objects, each tagged with the feature's id. Each static
 * method reads the same feature on its own, so callers may call them in any order and combine the
 * results. Every method first requires an id and throws InvalidAPIResponseException without one.
 * The detail and address methods also throw MissingAPIPropertyException when a required section is
 * absent, while absent optional sections only leave the matching fields unset.
 */
package com.selvimex.core.android.searchapi.infopage.wrapper;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.searchapi.generic.model.detail.Address;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;
import com.selvimex.core.android.searchapi.generic.model.detail.Location;
import com.selvimex.core.android.searchapi.generic.model.detail.PhoneNumber;
import com.selvimex.core.android.searchapi.infopage.products.LocalGovernmentInfo;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.CompanyInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Products;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Rating;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.Link;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.VideoLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.CompanyDescription;
import com.selvimex.core.android.util.exceptions.InvalidAPIResponseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CompanyDetailWrapper {

    /**
     * Builds the detail in a fixed order: the required checks come first, then name and text,
     * ratings, links and products. Company info must be present, and the id must be neither null
     * nor empty. Any other missing section is skipped without error, so a feature holding only an
     * id and company info yields a detail with just the id, name and text set.
     */
    public static CompanyDetail extractCompanyDetailsFromYpFeature(YpFeature feature)
            throws MissingAPIPropertyException, InvalidAPIResponseException {

        CompanyDetail companyDetail = new CompanyDetail();

        // This check runs before the id check, so a feature missing both gets
        // MissingAPIPropertyException rather than InvalidAPIResponseException.
        if (feature.getCompanyInfo() == null) {
            throw new MissingAPIPropertyException("No valid company info.");
        }

        String id = feature.getId();
        if (StringUtils.isEmpty(id)) {
            throw new InvalidAPIResponseException("Company has no Northwind Id");
        }
        companyDetail.setSelvimexId(id);

        // General company info
        CompanyInfo companyInfo = feature.getCompanyInfo();
        if (companyInfo != null) {
            companyDetail.setName(companyInfo.getCompanyName());
            companyDetail.setCompanyText(companyInfo.getCompanyText());
        }

        // Ratings
        Rating rating = feature.getRating();
        if (rating != null) {
            int numberOfRatings = rating.getNumberOfRatings();
            float averageRating = rating.getAverageRating();

            // The count and average are copied only when the feature allows reviews to be shown;
            // otherwise they stay hidden and unset even when the numbers exist. For example,
            // showReviews false with 12 ratings averaging 4.5 leaves all three rating fields
            // untouched.
            boolean ratingIsValid = rating.isShowReviews();
            if (ratingIsValid) {
                companyDetail.setRatingsVisible(true);
                companyDetail.setNumberOfRatings(numberOfRatings);
                companyDetail.setAverageRating(averageRating);
            }
        }

        // Links
        Links links = feature.getLinks();
        if (links != null) {
            Link email = links.getEmail();
            if (email != null) {
                companyDetail.setEmail(email.getHref());
            }
            Link homepage = links.getHomepage();
            if (homepage != null) {
                companyDetail.setHomepageUrl(homepage.getHref());
            }

            // Mobile logo
            Link mobileLink = links.getMobileLogo();
            if (mobileLink != null) {
                companyDetail.setMobileLogoUrl(mobileLink.getHref());
            }

            // Video link
            VideoLink videoLink = links.getMobileVideo();
            // The URL and thumbnail come from the same VideoLink, so either both are set or
            // neither is.
            if (videoLink != null) {
                companyDetail.setMobileVideoUrl(videoLink.getHref());
                companyDetail.setMobileVideoThumbnailUrl(videoLink.getThumbnail());
            }

            // Social media
            Link facebookUrl = links.getFacebook();
            if (facebookUrl != null) {
                companyDetail.setFacebookUrl(facebookUrl.getHref());
            }

            Link twitterUrl = links.getTwitter();
            if (twitterUrl != null) {
                companyDetail.setTwitterUrl(twitterUrl.getHref());
            }
        }

        // Products
        Products products = feature.getProducts();
        // Only two things are taken from products: the description text, and the local government
        // label, which becomes the KLI header text.
        if (products != null) {
            // Company description
            CompanyDescription companyDescription = products.getCompanyDescription();
            if (companyDescription != null) {
                companyDetail.setCompanyDescriptionText(companyDescription.getText());
            }

            // KLI
            LocalGovernmentInfo localGovernmentInfo = products.getLocalGovernmentInfo();
            if (localGovernmentInfo != null) {
                companyDetail.setKliHeaderText(localGovernmentInfo.getLabel());
            }
        } // End Products

        return companyDetail;
    }

    /**
     * Unlike the detail extractor, this method rejects only a null id, so an empty id passes
     * through into the Address. When no exception is thrown, the returned list always holds
     * exactly one Address.
     */
    public static List<Address> getCompanyAddressesFromInfopageResponse(YpFeature feature)
            throws MissingAPIPropertyException, InvalidAPIResponseException {
        String id = feature.getId();
        if (id == null) {
            throw new InvalidAPIResponseException("Company has no Northwind Id");
        }
        com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address xiAddress = feature.getAddress();

        if (xiAddress == null) {
            throw new MissingAPIPropertyException("Company has no address.");
        }

        // XI wrapper Address
        List<Address> addresses = new ArrayList<>();
        Street street = xiAddress.getStreet();
        // A missing street gives empty strings for both street name and number, while post code
        // and post area are passed on as the feature holds them.
        Address address = new Address(id,
                street != null ? street.getName() : "",
                street != null ? street.getNumber() : "",
                xiAddress.getPostCode(),
                xiAddress.getPostArea());
        addresses.add(address);

        return addresses;
    }

    /**
     * Keeps each coordinate that LocationUtils.isValidCoordinate accepts, in the feature's order,
     * and drops the rest. If none pass, the result is an empty list, not an exception. For
     * example, three coordinates whose second is invalid yield two Locations, built from the first
     * and the third.
     */
    public static List<Location> getCompanyLocationsFromInfopageResponse(YpFeature feature) throws InvalidAPIResponseException {

        String id = feature.getId();
        if (id == null) {
            throw new InvalidAPIResponseException("Company has no Northwind Id");
        }

        List<Location> locations = new ArrayList<>();

        // get xiLocation
        List<Coordinate> coordinateList = feature.getLocation().getCoordinate();
        for (Coordinate coordinate : coordinateList) {
            if (LocationUtils.isValidCoordinate(coordinate)) {
                Location location = new Location(id,
                        coordinate.getType(),
                        coordinate.getUse(),
                        coordinate.getLatitude(),
                        coordinate.getLongitude());

                locations.add(location);
            }
        }

        return locations;

    }

    /**
     * Maps every XI phone number one-to-one, in order, into a PhoneNumber tagged with the company
     * id; the fourth constructor argument is always an empty string. An empty source list gives an
     * empty result.
     */
    public static List<PhoneNumber> getCompanyPhonenumbersFromInfopageResponse(YpFeature feature) throws InvalidAPIResponseException {

        String id = feature.getId();
        if (id == null) {
            throw new InvalidAPIResponseException("Company has no Northwind Id");
        }

        List<PhoneNumber> phoneNumbers = new ArrayList<>();

        // Get xiphoneNumber
        List<com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber> xiPhoneNumbers = feature.getPhoneNumbers();
        for (com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber xiPhoneNumber : xiPhoneNumbers) {
            PhoneNumber phoneNumber = new PhoneNumber(id,
                    xiPhoneNumber.getPhoneNumber(),
                    xiPhoneNumber.getType(),
                    "");
            phoneNumbers.add(phoneNumber);
        }

        return phoneNumbers;
    }
}
