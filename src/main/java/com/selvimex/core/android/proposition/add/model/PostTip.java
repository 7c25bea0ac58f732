/*
 * Converts a DraftTipDb into the typed parts of a Retrofit multipart upload: six text parts and
 * one JPEG file. Numbers become decimal strings through String.valueOf, so a latitude of 48.5 is
 * sent as "48.5" and the dates as whole long values. Every part is read once in the constructor,
 * so later changes to the draft do not reach an existing PostTip.
 */
package com.selvimex.core.android.proposition.add.model;

import java.io.File;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class PostTip {

    /**
     * Every image is sent as JPEG, whatever the file's content.
     */
    public static final String MIME_TYPE_JPEG = "image/jpeg";

    private final TypedString mLat;
    private final TypedString mLon;
    private final TypedString mHeading;
    private final TypedString mText;
    private final TypedString mFromDate;
    private final TypedString mToDate;
    private final TypedFile mImage;

    public PostTip(DraftTipDb draftTip) {
        mLat = new TypedString(String.valueOf(draftTip.getLatitude()));
        mLon = new TypedString(String.valueOf(draftTip.getLongitude()));
        mHeading = new TypedString(draftTip.getHeading());
        mText = new TypedString(draftTip.getText());
        mFromDate = new TypedString(String.valueOf(draftTip.getFromDate()));
        mToDate = new TypedString(String.valueOf(draftTip.getToDate()));
        // The draft must have an image path: new File(null) throws NullPointerException.
        mImage = new TypedFile(MIME_TYPE_JPEG, new File(draftTip.getImageFilePath()));
    }

    public TypedString getFromDate() {
        return mFromDate;
    }

    public TypedString getHeading() {
        return mHeading;
    }

    public TypedFile getImage() {
        return mImage;
    }

    public TypedString getLat() {
        return mLat;
    }

    public TypedString getLon() {
        return mLon;
    }

    public TypedString getText() {
        return mText;
    }

    public TypedString getToDate() {
        return mToDate;
    }

}
