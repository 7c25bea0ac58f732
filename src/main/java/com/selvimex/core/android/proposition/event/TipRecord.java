/*
 * Holds a tip's data in a form Realm can store, with a setter for each field. It serves the read
 * side through TipRecordSource and TipSummary. No setter validates its input: negative counts,
 * swapped dates or null strings are all kept as given. Because the fields are primitives, unset
 * numbers read as 0 and unset booleans read as false.
 */
package com.selvimex.core.android.proposition.event;

import io.realm.RealmModel;

public class TipRecord implements RealmModel, TipRecordSource {

    /**
     * getId overrides a method that neither tip interface declares, so it comes from Identifiable.
     */
    private String id;
    private String heading;
    private String text;
    private String imageFilePath;
    /**
     * With no coordinates set, a record reads as latitude 0, longitude 0 instead of "unknown".
     */
    private double latitude;
    private double longitude;
    private int numUpvotes;
    /**
     * Stored as raw longs with no conversion, and nothing here checks that toDate is after
     * fromDate.
     */
    private long fromDate;
    private long toDate;

    /**
     * tag is written here, but no getter in this class or its interfaces reads it back.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNumUpvotes(int numUpvotes) {
        this.numUpvotes = numUpvotes;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(long toDate) {
        this.toDate = toDate;
    }

    private String tag;
    private String status;
    private int numViews;
    private String url;
    /**
     * Defaults to false until setUpvotedByUser is called.
     */
    private boolean upvotedByUser;
    private int numDislikes;
    private int numComments;
    private long lastUpdate;
    private String thumbnailUrl;
    private long syncTime;
    private String userName;
    private int numShares;
    /**
     * Nested TipText; null until setDetails is called.
     */
    private TipText details;

    /**
     * The return type is TipText, narrower than the Describable that TipRecordSource declares.
     * Java allows this covariant override, but callers going through the interface see only
     * Describable.
     */
    @Override
    public TipText getDetails() {
        return details;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getSyncTime() {
        return syncTime;
    }

    @Override
    public int getNumDislikes() {
        return numDislikes;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public int getNumShares() {
        return numShares;
    }

    @Override
    public long getFromDate() {
        return fromDate;
    }

    @Override
    public String getHeading() {
        return heading;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImageFilePath() {
        return imageFilePath;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getNumUpvotes() {
        return numUpvotes;
    }

    /**
     * The getter for views is declared in TipSummary, while this setter is specific to the class.
     */
    public void setNumViews(int numViews) {
        this.numViews = numViews;
    }

    @Override
    public int getNumViews() {
        return numViews;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public long getToDate() {
        return toDate;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public boolean isUpvotedByUser() {
        return upvotedByUser;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public int getNumComments() {
        return numComments;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setDetails(TipText details) {
        this.details = details;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }

    public void setUpvotedByUser(boolean upvotedByUser) {
        this.upvotedByUser = upvotedByUser;
    }

    public void setNumShares(int numShares) {
        this.numShares = numShares;
    }

    public void setNumDislikes(int numDislikes) {
        this.numDislikes = numDislikes;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
