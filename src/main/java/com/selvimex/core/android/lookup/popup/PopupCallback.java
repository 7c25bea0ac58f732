/*
 * Single-method listener that PopupController calls from the popup's close button.
 */
package com.selvimex.core.android.lookup.popup;

/**
 * Told when the user closes the caller-ID popup.
 */
public interface PopupCallback {
    void dismissPopup();
}
