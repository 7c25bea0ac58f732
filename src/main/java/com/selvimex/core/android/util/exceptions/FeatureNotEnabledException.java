/*
 * Checked exception, carrying no message, for a feature that is not enabled.
 */
package com.selvimex.core.android.util.exceptions;

public class FeatureNotEnabledException extends Exception {
    private static final long serialVersionUID = -9050770476241716538L;

    public FeatureNotEnabledException() {
    }
}
