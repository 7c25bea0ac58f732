/*
 * Realm-stored tip record that also serves as a TipEntity. Every public getter and setter goes
 * through a realmGet$ or realmSet$ method, which reads or writes the private fields. A
 * RealmObjectProxy subclass that overrides those methods can route access to the stored row
 * instead, so other code should use the accessors rather than the fields. The record always
 * reports the normal tip type, and its rejected/reported state is derived from the status text
 * rather than stored.
 */
package com.selvimex.core.android.proposition.list.model.ui;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

public class TipDb implements RealmModel, TipEntity {

    /**
     * Each column-name constant equals the name of the matching private field below, so renaming a
     * field means changing its constant too.
     */
    public static final String AUTHOR_AVATAR_URL_COLUMN_NAME = "authorAvatarUrl";
    public static final String AUTHOR_NICK_COLUMN_NAME = "authorNick";
    public static final String FROM_DATE_COLUMN_NAME = "fromDate";
    public static final String HEADING_COLUMN_NAME = "heading";
    public static final String ID_COLUMN_NAME = "id";
    public static final String IMAGE_FILE_PATH_COLUMN_NAME = "imageFilePath";
    public static final String IS_UPVOTED_BY_USER_NAME = "isUpvotedByUser";
    public static final String LATITUDE_COLUMN_NAME = "latitude";
    public static final String LONGITUDE_COLUMN_NAME = "longitude";
    public static final String STATUS_COLUMN_NAME = "status";
    public static final String TEXT_COLUMN_NAME = "text";
    public static final String TO_DATE_COLUMN_NAME = "toDate";
    public static final String UPVOTES_COLUMN_NAME = "numUpvotes";
    public static final String VIEWS_COLUMN_NAME = "numViews";

    /**
     * Realm needs a public no-argument constructor. For a plain TipDb the proxy check is false and
     * the constructor does nothing.
     */
    public TipDb() {
        // A Realm proxy subclass sets up its object context on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String getAuthorAvatarUrl() {
        return realmGet$authorAvatarUrl();
    }

    @Override
    public String getAuthorNick() {
        return realmGet$authorNick();
    }

    @Override
    public long getFromDate() {
        return realmGet$fromDate();
    }

    @Override
    public String getHeading() {
        return realmGet$heading();
    }

    @Override
    public String getId() {
        return realmGet$id();
    }

    @Override
    public String getImageFilePath() {
        return realmGet$imageFilePath();
    }

    @Override
    public double getLatitude() {
        return realmGet$latitude();
    }

    @Override
    public double getLongitude() {
        return realmGet$longitude();
    }

    @Override
    public int getNumUpvotes() {
        return realmGet$numUpvotes();
    }

    @Override
    public int getNumViews() {
        return realmGet$numViews();
    }

    public String getStatus() {
        return realmGet$status();
    }

    @Override
    public String getText() {
        return realmGet$text();
    }

    @Override
    public long getToDate() {
        return realmGet$toDate();
    }

    @Override
    public boolean isRejectedOrReported() {
        // Matches "REPORTED" or "REJECTED" in any letter case, so "rejected" gives true. A null or
        // any other status gives false, since equalsIgnoreCase returns false for null.
        return "REPORTED".equalsIgnoreCase(getStatus())
                || "REJECTED".equalsIgnoreCase(getStatus());
    }

    @Override
    public boolean isUpvotedByUser() {
        return realmGet$isUpvotedByUser();
    }

    public void setAuthorAvatarUrl(String authorAvatarUrl) {
        realmSet$authorAvatarUrl(authorAvatarUrl);
    }

    public void setAuthorNick(String authorNick) {
        realmSet$authorNick(authorNick);
    }

    public void setFromDate(long fromDate) {
        realmSet$fromDate(fromDate);
    }

    public void setHeading(String heading) {
        realmSet$heading(heading);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setImageFilePath(String imageFilePath) {
        realmSet$imageFilePath(imageFilePath);
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    @Override
    public void setNumUpvotes(int numUpvotes) {
        realmSet$numUpvotes(numUpvotes);
    }

    public void setNumViews(int numViews) {
        realmSet$numViews(numViews);
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setToDate(long toDate) {
        realmSet$toDate(toDate);
    }

    @Override
    public void setUpvotedByUser(boolean upvotedByUser) {
        realmSet$isUpvotedByUser(upvotedByUser);
    }

    /**
     * Reads no field, so every TipDb counts as a normal tip. MyTipListTransformer therefore shows
     * it as NORMAL with a resized image, and TipUIFromTipEntityHelper fills its view and upvote
     * counts.
     */
    @Override
    public int getType() {
        return NORMAL_TIP_ITEM_TYPE;
    }

    /**
     * Realm treats id as the primary key, so it must be unique among stored TipDb objects.
     */
    @PrimaryKey
    private String id;
    private String imageFilePath;
    private String authorNick;
    private String authorAvatarUrl;
    /**
     * Both counts are ints. The helpers show views through CountFormatter and upvotes with
     * String.valueOf.
     */
    private int numViews;
    private int numUpvotes;
    private boolean isUpvotedByUser;
    private String status;
    /**
     * MyTipListTransformer formats both dates as epoch milliseconds into a day/month range.
     */
    private long toDate;
    private long fromDate;
    /**
     * PropositionUIFromSimplifiedEntityHelper sets a location only when LocationUtils.isNonZero
     * accepts both latitude and longitude.
     */
    private double longitude;
    private double latitude;
    private String heading;
    private String text;

    /**
     * Default accessors for an unmanaged object: they simply read and write the fields.
     */
    public String realmGet$authorAvatarUrl() {
        return authorAvatarUrl;
    }

    public String realmGet$authorNick() {
        return authorNick;
    }

    public long realmGet$fromDate() {
        return fromDate;
    }

    public String realmGet$heading() {
        return heading;
    }

    public String realmGet$id() {
        return id;
    }

    public String realmGet$imageFilePath() {
        return imageFilePath;
    }

    public boolean realmGet$isUpvotedByUser() {
        return isUpvotedByUser;
    }

    public double realmGet$latitude() {
        return latitude;
    }

    public double realmGet$longitude() {
        return longitude;
    }

    public int realmGet$numUpvotes() {
        return numUpvotes;
    }

    public int realmGet$numViews() {
        return numViews;
    }

    public String realmGet$status() {
        return status;
    }

    public String realmGet$text() {
        return text;
    }

    public long realmGet$toDate() {
        return toDate;
    }

    /**
     * The setters do no checking, so null strings and any numbers are stored as given.
     */
    public void realmSet$authorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarUrl = authorAvatarUrl;
    }

    public void realmSet$authorNick(String authorNick) {
        this.authorNick = authorNick;

    }

    public void realmSet$fromDate(long fromDate) {
        this.fromDate = fromDate;

    }

    public void realmSet$heading(String heading) {
        this.heading = heading;

    }

    public void realmSet$id(String id) {
        this.id = id;

    }

    public void realmSet$imageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;

    }

    public void realmSet$isUpvotedByUser(boolean isUpvotedByUser) {
        this.isUpvotedByUser = isUpvotedByUser;

    }

    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;

    }

    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;

    }

    public void realmSet$numUpvotes(int numUpvotes) {
        this.numUpvotes = numUpvotes;

    }

    public void realmSet$numViews(int numViews) {
        this.numViews = numViews;

    }

    public void realmSet$status(String status) {
        this.status = status;

    }

    public void realmSet$text(String text) {
        this.text = text;

    }

    public void realmSet$toDate(long toDate) {
        this.toDate = toDate;

    }

}
