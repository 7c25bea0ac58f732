/*
 * Minimal view contract shared by screens that report an error message as text.
 */
package com.selvimex.core.android.proposition.preview.view;

public interface MessageView {
    void showError(String errorMessage);
}
