/*
 * Serves as the caller-facing entry to the preopen suggest experiment. It fetches the test from
 * the injected manager on each call, switches its tracking on or off, reports whether the user is
 * in the "true" variant, and forwards feedback. manager must be injected before any method runs.
 */
package com.selvimex.core.android.abtest;

public class PreopenSuggestFeature {
    ABTestManager manager;

    private ABTest getPreopenTest() {
        return manager.getTest("ab_preopen_suggest");
    }

    private boolean isPreopenSuggestOn() {
        return manager.isVariant("ab_preopen_suggest", "true");
    }

    private void sendFeedback(boolean positive) {
        ABTest preopenTest = manager.getTest("ab_preopen_suggest");
        // Feedback is sent only for users in the "true" variant; a missing test or any other
        // variant sends nothing.
        if (preopenTest != null && preopenTest.isVariant("true")) {
            if (positive) {
                preopenTest.trackPositive();
            } else {
                preopenTest.trackNegative();
            }
        }
    }

    private void setTestEnabled(boolean enabled) {
        ABTest test = getPreopenTest();
        if (test != null)
            test.setEnabled(enabled);
    }

    public void enable() {
        setTestEnabled(true);
    }

    public void disable() {
        setTestEnabled(false);
    }

    public void feedbackNegative() {
        sendFeedback(false);
    }

    public void feedbackPositive() {
        sendFeedback(true);
    }

    public boolean isEnabledFor(boolean flag){
        // Both the caller's flag and the "true" variant are required; the flag is checked first,
        // so false skips the lookup.
        return flag && isPreopenSuggestOn();
    }
}
