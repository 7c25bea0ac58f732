/*
 * Callback with a single method that tells the implementer to refresh, taking no arguments and
 * returning nothing.
 */
package com.selvimex.core.android.search;

public interface SearchCallback {

    void refresh();

}
