/*
 * Empty marker interface extending GUIWrapper, with no methods of its own.
 */
package com.selvimex.core.android.searchapi.wrapper;

public interface LocationGUIWrapper extends GUIWrapper {
}
