/*
 * Holds a draft tip that is stored in Realm, keyed by id, and mapped to and from JSON by Gson. It
 * implements TipEntity, so drafts can be used where tips are, but the upvote and view members
 * throw UnsupportedOperationException, and status and rejection always read as empty or false. The
 * column-name constants match the field names for Realm queries. PostTip reads this object to
 * build an upload request.
 */
package com.selvimex.core.android.proposition.add.model;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

public class DraftTipDb implements RealmModel, TipEntity, Cloneable {

    /**
     * Each constant equals its field's name; renaming a field without updating the constant breaks
     * queries that use it.
     */
    public static final String HEADING_COLUMN_NAME = "heading";
    public static final String LATITUDE_COLUMN_NAME = "latitude";
    public static final String ID_COLUMN_NAME = "id";
    public static final String FROM_DATE_COLUMN_NAME = "fromDate";
    public static final String TO_DATE_COLUMN_NAME = "toDate";
    public static final String TEXT_COLUMN_NAME = "text";
    public static final String LONGITUDE_COLUMN_NAME = "longitude";
    public static final String IMAGE_FILE_PATH_COLUMN_NAME = "imageFilePath";
    public static final String EDITED_COLUMN_NAME = "edited";
    public static final String SHARE_ON_FB_COLUMN_NAME = "shareOnFB";
    public static final String AUTHOR_NICK_COLUMN_NAME = "authorNick";
    public static final String AUTHOR_AVATAR_URL_COLUMN_NAME = "authorAvatarUrl";

    /**
     * Gson keys differ from field names for latitude, longitude and the dates ("lat", "lon",
     * "from_date", "to_date"); the fields without the annotation use their own names.
     */
    @SerializedName("heading")
    private String heading;

    @SerializedName("lat")
    private double latitude;

    @PrimaryKey
    private String id;

    @SerializedName("from_date")
    private long fromDate;

    @SerializedName("to_date")
    private long toDate;

    @SerializedName("text")
    private String text;

    @SerializedName("lon")
    private double longitude;

    private String imageFilePath;
    private boolean shareOnFB;

    private boolean edited;

    private String authorNick;

    private String authorAvatarUrl;

    {
        // Runs before any constructor body, so every new draft starts unedited.
        setEdited(false);
    }

    @Override
    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getType() {
        // Fixed type code for drafts; TipEntity readers may use it to tell drafts from other tips.
        return 1;
    }

    @Override
    public long getFromDate() {
        return fromDate;
    }

    @Override
    public long getToDate() {
        return toDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(long toDate) {
        this.toDate = toDate;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isShareOnFB() {
        return shareOnFB;
    }

    public void setShareOnFB(boolean shareOnFB) {
        this.shareOnFB = shareOnFB;
    }

    @Override
    public String getAuthorNick() {
        return authorNick;
    }

    public void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }

    @Override
    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }

    public void setAuthorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarUrl = authorAvatarUrl;
    }

    public String getStatus() {
        return ""; // there should be no status for draft
    }

    @Override
    public boolean isRejectedOrReported() {
        return false; // a draft cannot get that status
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the exact same class matches, not subclasses.
        if (o == null || getClass() != o.getClass()) return false;

        DraftTipDb that = (DraftTipDb) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.getLatitude(), getLatitude()) != 0) return false;
        if (Double.compare(that.getLongitude(), getLongitude()) != 0) return false;
        if (getFromDate() != that.getFromDate()) return false;
        if (getToDate() != that.getToDate()) return false;
        // shareOnFB is left out of equality, so two drafts differing only in that flag are equal.
        if (isEdited() != that.isEdited()) return false;
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null)
            return false;
        if (getHeading() != null ? !getHeading().equals(that.getHeading()) : that.getHeading() != null)
            return false;
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null)
            return false;
        if (getImageFilePath() != null ? !getImageFilePath().equals(that.getImageFilePath()) : that.getImageFilePath() != null)
            return false;
        if (getAuthorNick() != null ? !getAuthorNick().equals(that.getAuthorNick()) : that.getAuthorNick() != null)
            return false;
        return !(getAuthorAvatarUrl() != null ? !getAuthorAvatarUrl().equals(that.getAuthorAvatarUrl()) : that.getAuthorAvatarUrl() != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, shareOnFB excluded, so equal drafts hash alike.
        int result = getId() != null ? getId().hashCode() : 0;
        long temp;
        temp = Double.doubleToLongBits(getLatitude());
        // XORing the high 32 bits into the low ones lets both halves of the double's bits affect
        // the int.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getLongitude());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (getHeading() != null ? getHeading().hashCode() : 0);
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + (int) (getFromDate() ^ (getFromDate() >>> 32));
        result = 31 * result + (int) (getToDate() ^ (getToDate() >>> 32));
        result = 31 * result + (getImageFilePath() != null ? getImageFilePath().hashCode() : 0);
        result = 31 * result + (isEdited() ? 1 : 0);
        result = 31 * result + (getAuthorNick() != null ? getAuthorNick().hashCode() : 0);
        result = 31 * result + (getAuthorAvatarUrl() != null ? getAuthorAvatarUrl().hashCode() : 0);
        return result;
    }

    @Override
    public DraftTipDb clone() {
        try {
            // Object.clone copies fields one by one; every field here is a primitive or a String,
            // so the copy shares no mutable state.
            return (DraftTipDb) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void setUpvotedByUser(boolean upvotedByUser) {
        throw new UnsupportedOperationException("Upvoting not available for drafts");
    }

    @Override
    public void setNumUpvotes(int numUpvotes) {
        throw new UnsupportedOperationException("Upvoting not available for drafts");
    }

    @Override
    public boolean isUpvotedByUser() {
        throw new UnsupportedOperationException("Upvotes not shown in drafts");
    }

    @Override
    public int getNumUpvotes() {
        throw new UnsupportedOperationException("Upvotes not shown in drafts");
    }

    @Override
    public int getNumViews() {
        throw new UnsupportedOperationException("Views not shown in drafts");
    }

    public GeoPoint getLocation() {
        // A new point is built on each call from the stored coordinates.
        return new LatLngPoint(latitude, longitude);
    }

    public boolean hasLocation() {
        // A coordinate of exactly 0.0 on either axis counts as no location, so (0.0, 12.5) returns
        // false.
        return latitude != 0.0 && longitude != 0.0;
    }

}
