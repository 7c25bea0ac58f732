/*
 * Full tip detail view: the detail view and upvote callbacks, plus an empty state and a title.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.proposition.preview.view.TipDetailView;

public interface TipDetailScreen extends TipDetailView, TipDetailCallbacks {

    void showEmptyState();

    void setTipTitle(String title);
}
