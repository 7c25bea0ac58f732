/*
 * One-method contract: implementers act on a no-argument refresh() call.
 */
package com.selvimex.core.android.map;

public interface Refreshable {
    void refresh();
}
