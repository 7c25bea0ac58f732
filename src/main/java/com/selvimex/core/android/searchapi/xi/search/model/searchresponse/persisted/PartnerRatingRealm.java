/*
 * Stores a partner rating, its link and its vote count as a Realm object, with public getters and
 * setters that delegate to realmGet$ and realmSet$ accessors.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import io.realm.RealmObject;

/**
 * Realm model class for PartnerRating class in Search SDK.
 */
public class PartnerRatingRealm extends RealmObject {

    /**
     * These strings match the field names, so queries can refer to fields by them, and each must
     * change with any rename of its field.
     */
    public static final String RATING = "rating";
    public static final String URL = "url";
    public static final String USER_VOTES = "userVotes";
    
    // Actual rating
    private double rating;
    // Url to partner
    private String url;
    // Number of users who voted
    private int userVotes;

    /**
     * Realm needs this public no-argument constructor to build instances.
     */
    public PartnerRatingRealm() {
    }

    /**
     * Reading through realmGet$rating lets a Realm-generated subclass override the accessor and
     * serve the value from the database for managed objects.
     */
    public double getRating() {
        return realmGet$rating();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public int getUserVotes() {
        return realmGet$userVotes();
    }

    public void setRating(double rating) {
        realmSet$rating(rating);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public void setUserVotes(int userVotes) {
        realmSet$userVotes(userVotes);
    }

    /**
     * A renamed field needs matching accessors.
     */
    public double realmGet$rating() {
        return rating;
    }

    public String realmGet$url() {
        return url;
    }

    public int realmGet$userVotes() {
        return userVotes;
    }

    public void realmSet$rating(double rating) {
        this.rating = rating;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public void realmSet$userVotes(int userVotes) {
        this.userVotes = userVotes;
    }
}
