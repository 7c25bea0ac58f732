/*
 * Holds a partner rating, its count of user votes and a URL as plain mutable fields, each read and
 * written through its own getter and setter.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.partnerreviews;

public class Zomato {
    private double rating;
    private int userVotes;
    private String zomatoUrl;

    public double getRating() {
        return rating;
    }

    public int getUserVotes() {
        return userVotes;
    }

    public String getZomatoUrl() {
        return zomatoUrl;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setUserVotes(int userVotes) {
        this.userVotes = userVotes;
    }

    public void setZomatoUrl(String zomatoUrl) {
        this.zomatoUrl = zomatoUrl;
    }
}
