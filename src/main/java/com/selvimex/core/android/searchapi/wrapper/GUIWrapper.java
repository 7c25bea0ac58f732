/*
 * Empty marker interface that the person, location and company wrappers extend.
 */
package com.selvimex.core.android.searchapi.wrapper;

public interface GUIWrapper {
}
