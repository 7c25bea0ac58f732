/*
 * Core read-only tip fields (heading, text, image path, coordinates, date range, upvote and view
 * counts, and whether the user upvoted) on top of the id from Identifiable.
 */
package com.selvimex.core.android.proposition.event;

import com.selvimex.core.android.cache.Identifiable;

public interface TipSummary extends Identifiable {
    long getFromDate();

    String getHeading();

    String getImageFilePath();

    double getLatitude();

    double getLongitude();

    int getNumUpvotes();

    int getNumViews();

    String getText();

    long getToDate();

    boolean isUpvotedByUser();
}
