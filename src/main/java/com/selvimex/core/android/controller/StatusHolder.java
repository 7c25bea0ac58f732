/*
 * Keeps the latest CountHolder event received on the main thread and reports OK only once one has
 * arrived with a count of zero.
 */
package com.selvimex.core.android.controller;

import com.selvimex.core.android.events.CountHolder;

public class StatusHolder {
    private CountHolder status;

    public void onEventMainThread(CountHolder status) {
        this.status = status;
    }

    public boolean isStatusOk() {
        if (this.status == null || this.status.getCount() != 0) {
            return false;
        }
        return true;
    }
}
