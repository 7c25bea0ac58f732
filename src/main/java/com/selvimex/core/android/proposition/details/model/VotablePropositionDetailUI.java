/*
 * Upvote count and the user's vote flag, readable and writable through one shared interface.
 */
package com.selvimex.core.android.proposition.details.model;

public interface VotablePropositionDetailUI {

    int getNumUpvotes();

    boolean isUpvotedByUser();

    void setNumUpvotes(int numUpvotes);

    void setUpvotedByUser(boolean isUpvotedByUser);
}
