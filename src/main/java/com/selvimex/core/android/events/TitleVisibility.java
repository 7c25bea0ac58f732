/*
 * Event pairing a title with a visibility flag; the boolean-only constructor stores an empty title
 * rather than null, so title is never null from that path.
 */
package com.selvimex.core.android.events;

public class TitleVisibility {
    public final String title;
    public final boolean visible;

    public TitleVisibility(String str, boolean z) {
        this.title = str;
        this.visible = z;
    }

    public TitleVisibility(boolean z) {
        this.title = "";
        this.visible = z;
    }
}
