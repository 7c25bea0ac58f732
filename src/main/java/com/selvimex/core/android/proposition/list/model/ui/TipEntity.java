/*
 * Tip record contract read by MyTipListTransformer and TipUIFromTipEntityHelper, with setters only
 * for the user's upvote state. getType is checked against the two constants below:
 * MyTipListTransformer treats anything but DRAFT_TIP_ITEM_TYPE as normal, while
 * TipUIFromTipEntityHelper adds counts only for exactly NORMAL_TIP_ITEM_TYPE.
 */
package com.selvimex.core.android.proposition.list.model.ui;

import com.selvimex.core.android.proposition.event.TipSummary;

public interface TipEntity extends TipSummary {

    int NORMAL_TIP_ITEM_TYPE = 2;

    int DRAFT_TIP_ITEM_TYPE = 1;

    int getType();

    String getAuthorNick();

    String getAuthorAvatarUrl();

    @Override
    long getFromDate();

    @Override
    String getHeading();

    @Override
    String getImageFilePath();

    @Override
    double getLatitude();

    @Override
    double getLongitude();

    @Override
    int getNumUpvotes();

    @Override
    int getNumViews();

    @Override
    long getToDate();

    void setUpvotedByUser(boolean isUpvotedByUser);

    void setNumUpvotes(int numUpvotes);

    boolean isRejectedOrReported();
}
