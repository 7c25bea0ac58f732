/*
 * Contract for a screen that shows event details, a warning text or an empty state, and that also
 * inherits error display and tip detail callbacks.
 */
package com.selvimex.core.android.proposition.preview.view;

import com.selvimex.core.android.proposition.details.model.EventDetailUI;
import com.selvimex.core.android.proposition.details.view.TipDetailCallbacks;

public interface EventDetailView extends MessageView, TipDetailCallbacks {
    void showEventDetail(EventDetailUI tipDetailUI);
    void showWarning(String warningMessage);
    void showEmptyState();
}
