/*
 * Receives the keyboard height in pixels, 0 when hidden, together with the orientation.
 */
package com.selvimex.core.android.util.popup;

public interface KeyboardListener {
    void onKeyboardChanged(int newHeight, int orientation);
}
