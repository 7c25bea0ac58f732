/*
 * Callbacks for upvote results: the outcome message, enabling the upvote control, progress and
 * success.
 */
package com.selvimex.core.android.proposition.details.view;

public interface TipDetailCallbacks {
    void showResult(boolean result, String message);

    void setUpvoteEnabled(boolean enabled);

    void showProgress();

    void onUpvoteSuccess();
}
