/*
 * Type offering a getTitle method declared to return a String.
 */
package com.selvimex.core.android.events;

public class TitleSource {
    public String getTitle() {
        throw null;
    }
}
