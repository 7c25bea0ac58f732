package com.selvimex.core.android.searchapi.wrapper;

/**
 * This interface is a markup for GUI related classes.
 */
public interface CompanyGUIWrapper extends GUIWrapper {
}
