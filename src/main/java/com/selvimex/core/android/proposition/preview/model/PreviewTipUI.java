/*
 * Mutable holder for the values a tip preview shows, filled field by field by
 * PreviewTipTransformer.transform. It applies no validation and no defaults beyond Java's own, so
 * the strings and location stay null and edited stays false until set. The date period is stored
 * as text that is already formatted, with no timestamps behind it.
 */
package com.selvimex.core.android.proposition.preview.model;

import com.selvimex.core.android.location2.GeoPoint;

public class PreviewTipUI {

    private String mId;
    private String mHeading;
    private String mText;
    private String mImagePath;
    private String mDatePeriod;
    private GeoPoint mLocation;
    private boolean mEdited;

    public String getDatePeriod() {
        return mDatePeriod;
    }

    public String getHeading() {
        return mHeading;
    }

    public String getId() {
        return mId;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public GeoPoint getLocation() {
        return mLocation;
    }

    public String getText() {
        return mText;
    }

    public boolean isEdited() {
        return mEdited;
    }

    public void setDatePeriod(String datePeriod) {
        mDatePeriod = datePeriod;
    }

    public void setEdited(boolean edited) {
        mEdited = edited;
    }

    public void setHeading(String heading) {
        mHeading = heading;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setLocation(GeoPoint location) {
        mLocation = location;
    }

    public void setText(String text) {
        mText = text;
    }

}
