/*
 * Abstract base holding the fields that tip and event propositions share: heading, id, image link,
 * text, a GeoPoint location, and upvotes, views and user distance. It declares no abstract methods
 * and is abstract only to stop direct instantiation. Setters store values as given, with no
 * checks.
 */
package com.selvimex.core.android.droppin.model.ui;

import com.selvimex.core.android.location2.GeoPoint;

public abstract class PropositionUI {
    private String heading, id, imageUrl;
    private GeoPoint location;
    /**
     * Upvotes, views and distance are strings, so any number formatting happens before the setters
     * are called, and the values cannot be summed or sorted numerically here.
     */
    private String text, upvotes, userDistance, views;

    public String getHeading() {
        return heading;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public String getText() {
        return text;
    }

    public String getUpvotes() {
        return upvotes;
    }

    public String getUserDistance() {
        return userDistance;
    }

    public String getViews() {
        return views;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpvotes(String upvotes) {
        this.upvotes = upvotes;
    }

    public void setUserDistance(String userDistance) {
        this.userDistance = userDistance;
    }

    public void setViews(String views) {
        this.views = views;
    }
    
}
