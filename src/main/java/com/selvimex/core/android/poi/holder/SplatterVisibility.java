/*
 * Tracks one visibility flag from two event handlers. A result from any group other than
 * PoiGroupCompanySplatter shows it, a Joiner event hides it, and a result from that group leaves
 * it unchanged.
 */
package com.selvimex.core.android.poi.holder;

import com.selvimex.core.android.events.Joiner;
import com.selvimex.core.android.events.ResultEvent;

public class SplatterVisibility {
    private boolean visible;

    public SplatterVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void onEventMainThread(ResultEvent event) {
        if (!event.getGroupName().equals("PoiGroupCompanySplatter")) {
            visible = true;
        }
    }

    public void onEventMainThread(Joiner event) {
        visible = false;
    }
}
