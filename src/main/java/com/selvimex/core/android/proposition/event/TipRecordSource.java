/*
 * Extends the basic tip fields with status, counters, timestamps, author name, thumbnail, URL and
 * a Describable details block.
 */
package com.selvimex.core.android.proposition.event;

public interface TipRecordSource extends TipSummary {
    String getUrl();

    long getSyncTime();

    int getNumDislikes();

    String getStatus();

    int getNumShares();

    Describable getDetails();

    long getLastUpdate();

    String getThumbnailUrl();

    String getUserName();

    int getNumComments();
}
