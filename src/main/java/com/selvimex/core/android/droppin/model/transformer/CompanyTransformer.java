/*
 * Maps company entities from the REST model to CompanyUI objects, filling name, abbreviation,
 * rating text, id, category, coordinates, sub-category, cover photo and opening state. The list
 * transform shares one OpeningStateHelper and one timestamp across all companies, while the
 * single-company transform creates its own helper. generateUserDistanceRelatedData runs afterwards
 * on the produced CompanyUI list and uses the parsed coordinates with UserDistanceHelper to set
 * the distance text and whether opening hours are shown.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.droppin.model.rest.selvimex.CompaniesEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.LinksEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.RatingEntity;
import com.selvimex.core.android.droppin.model.transformer.helper.OpeningStateHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.ui.CompanyUI;
import com.selvimex.core.android.droppin.model.ui.DistanceUI;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class CompanyTransformer {
    private final static String TAG = "CompanyTransformer";
    public final static long INVALID_TIMESTAMP = -1;
    /**
     * Matches a single uppercase ASCII letter; the first such letter in the name becomes the
     * abbreviation.
     */
    private static Pattern ABBREV_PATTERN = Pattern.compile("[A-Z]");
    private static String NUMBER_OF_RATING_TEMPLATE = "(%d)";
    private static String AVG_RATING_TEMPLATE = "%.1f";


    UserDistanceHelper mUserDistanceHelper;

    public CompanyTransformer(UserDistanceHelper userDistanceHelper) {
        mUserDistanceHelper = userDistanceHelper;
    }

    /**
     * Example: "bakery Zed" gives "Z", "Acme" gives "A", and "bakery" has no capital so it falls
     * back to "b"; the fallback needs a name of at least one character.
     */
    private String extractAbbreviation(String name) {
        Matcher matcher = ABBREV_PATTERN.matcher(name);
        if (matcher.find()) {
            return matcher.group();
        }

        return name.substring(0, 1);
    }

    public List<CompanyUI> transform(List<CompaniesEntity> companiesList, long currentTimeMs, String category) {
        if (CollectionUtil.isEmpty(companiesList))
            return new ArrayList<>();

        // One helper is reused for every company in the list.
        OpeningStateHelper helper = new OpeningStateHelper();

        List<CompanyUI> companies = new ArrayList<>(companiesList.size());
        for (CompaniesEntity companyEntity: companiesList)
            companies.add(transform(companyEntity, currentTimeMs, helper, category));

        return companies;
    }

    private CompanyUI transform(CompaniesEntity companyEntity, long currentTimeMs, OpeningStateHelper helper, String category) {
        CompanyUI company = new CompanyUI();
        company.setCompanyName(companyEntity.getCompanyName());
        company.setAbbreviation(extractAbbreviation(company.getCompanyName()));
        RatingEntity rating = companyEntity.getRating();
        company.setRating(rating);
        // A rating is shown only when present, marked visible and backed by at least one rating;
        // otherwise hasRating is false and the formatted fields stay unset.
        if(rating != null && rating.isRatingVisible() && rating.getNumberOfRatings() > 0) {
            company.setHasRating(true);
            // Locale.US fixes the output format, e.g. 12 ratings give "(12)".
            company.setNumberOfRatingsFormatted(String.format(Locale.US, NUMBER_OF_RATING_TEMPLATE, rating.getNumberOfRatings()));
            float avgRating = (float)rating.getAverageRating();
            // Divides by 5 to scale the average to the range 0 to 1, e.g. 4.3 gives 0.86, and 4.3
            // is formatted as "4.3" with a dot regardless of device locale.
            company.setAvgRatingValueInBasicScale(avgRating / 5.0f);
            company.setAvgRating(String.format(Locale.US, AVG_RATING_TEMPLATE , avgRating));

        } else {
            company.setHasRating(false);
        }

        company.setSelvimexId(companyEntity.getAdvertCode());
        company.setCategory(category);
        setupLocation(companyEntity, company);
        setupCategory(companyEntity, company);
        setupCoverPhoto(companyEntity, company);
        setupOpeningState(companyEntity, currentTimeMs, company, helper);

        return company;
    }

    private void setupCategory(CompaniesEntity companyEntity, CompanyUI company) {
        List<String> companyCategories = companyEntity.getSubCategories();
        if(CollectionUtil.isNotEmpty(companyCategories)) {
            // Only the first sub-category is kept; with none, the sub-category is left unset.
            company.setSubCategory(companyCategories.get(0));
        }
    }

    private void setupCoverPhoto(CompaniesEntity companyEntity, CompanyUI company) {
        String coverPhotoLink = null;
        LinksEntity links = companyEntity.getLinks();
        if(links != null) {
            // Prefers the cover photo link and falls back to the getFacebookCover link only when
            // the first is missing or empty; with no links at all the link is set to null.
            if(companyEntity.getLinks().getCoverPhoto() != null) {
                coverPhotoLink = companyEntity.getLinks().getCoverPhoto().getHref();
            }
            if (StringUtils.isEmpty(coverPhotoLink) && companyEntity.getLinks().getFacebookCover() != null) {
                coverPhotoLink = companyEntity.getLinks().getFacebookCover().getHref();
            }
        }
        company.setCoverPhotoLink(coverPhotoLink);
    }

    private void setupOpeningState(CompaniesEntity companyEntity, long currentTimeMs, CompanyUI company, OpeningStateHelper helper) {
        // Copies the helper's closed-at and closed-until values for currentTimeMs onto the
        // company.
        OpeningStateHelper.CurrentOpenStateWrapper openState = helper.getCurrentOpenState(companyEntity, currentTimeMs);
        company.setClosedAt(openState.closedAt);
        company.setClosedUntil(openState.closedUntil);
    }

    private void setupLocation(CompaniesEntity companyEntity, CompanyUI company) {
        // Both coordinate strings must be present; x is read as longitude and y as latitude.
        if (StringUtils.isEmpty(companyEntity.getXcoord()) || StringUtils.isEmpty(companyEntity.getYcoord()))
            return;

        try {
            double longitude = Double.parseDouble(companyEntity.getXcoord());
            double latitude = Double.parseDouble(companyEntity.getYcoord());

            // Setters run only after both parses succeed, so a bad y value leaves neither
            // coordinate set; the failure is logged, not thrown.
            company.setXcoord(longitude);
            company.setYcoord(latitude);
        } catch (NumberFormatException nfe) {
            CoreLog.logThrowable(TAG, "Couldn't parse location data", nfe);
        }
    }

    /**
     * Single-company variant with a fresh OpeningStateHelper for this one call.
     */
    public CompanyUI transform(CompaniesEntity companyEntity, long currentTimeMs, String category) {
        return transform(companyEntity, currentTimeMs, new OpeningStateHelper(), category);
    }

    /**
     * Pass in a GeoPoint with user coordinates to make calculations
     */
    public void generateUserDistanceRelatedData(List<CompanyUI> companies, GeoPoint location){
        if(CollectionUtil.isEmpty(companies)) {
            return;
        }

        for(CompanyUI company : companies) {
            // Passes latitude before longitude, the reverse of the x/y order stored on the
            // company.
            DistanceUI distance = mUserDistanceHelper.getDistanceFromLocation(location, company.getYcoord(), company.getXcoord());
            // if we cant get a distance, we don't need to set the related variables
            if(distance == null) {
                continue;
            }
            company.setUserDistance(distance.getFormattedDistance());
            // Opening hours are marked worth showing unless the distance is reported as higher
            // than 100 km.
            company.setCloseEnoughToShowOpeningHours(!distance.isHigherThanKilometer(100.0));
        }
    }
}
