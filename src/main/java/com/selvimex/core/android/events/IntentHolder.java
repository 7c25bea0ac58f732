/*
 * Event wrapping an Android Intent, kept as the same reference and returned by getIntent.
 */
package com.selvimex.core.android.events;

import android.content.Intent;

public class IntentHolder {
    private Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return this.intent;
    }
}
