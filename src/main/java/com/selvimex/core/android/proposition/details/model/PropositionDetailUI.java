/*
 * Base view model for a proposition's detail screen, holding heading, text, image, date range,
 * location and upvote state. Its upvote accessors implement VotablePropositionDetailUI, and
 * TipDetailUI and EventDetailUI extend it with their own fields.
 */
package com.selvimex.core.android.proposition.details.model;

import com.selvimex.core.android.location2.GeoPoint;

public class PropositionDetailUI implements VotablePropositionDetailUI {
    private String mHeading;
    private String mText;
    private String imageUrl;
    private String mDatePeriod; //date period of the proposition

    private String mId;

    /**
     * Declared as GeoPoint; the transformer stores a LatLngPoint here.
     */
    private GeoPoint mLocation;

    /**
     * Kept as text, unlike the upvote count. The transformers here never set it, so it is null
     * after transformation.
     */
    private String mNumViews;
    /**
     * The count and the user's own vote are stored separately. They are exposed through the
     * votable interface, whose setters let them change after transformation.
     */
    private int mNumUpvotes;
    private boolean isUpvotedByUser;

    public String getHeading() {
        return mHeading;
    }

    public String getText() {
        return mText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDatePeriod() {
        return mDatePeriod;
    }

    public GeoPoint getLocation() {
        return mLocation;
    }

    public String getNumViews() {
        return mNumViews;
    }

    public int getNumUpvotes() {
        return mNumUpvotes;
    }

    public boolean isUpvotedByUser() {
        return isUpvotedByUser;
    }

    public void setHeading(final String heading) {
        this.mHeading = heading;
    }

    public void setText(final String text) {
        this.mText = text;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDatePeriod(final String datePeriodText) {
        this.mDatePeriod = datePeriodText;
    }

    public void setLocation(final GeoPoint location) {
        this.mLocation = location;
    }

    public void setNumViews(final String numViews) {
        this.mNumViews = numViews;
    }

    public void setNumUpvotes(final int numUpvotes) {
        this.mNumUpvotes = numUpvotes;
    }

    public void setUpvotedByUser(final boolean isUpvotedByUser) {
        this.isUpvotedByUser = isUpvotedByUser;
    }

    public void setId(final String tipId) {
        this.mId = tipId;
    }

    public String getId() {
        return mId;
    }

}
