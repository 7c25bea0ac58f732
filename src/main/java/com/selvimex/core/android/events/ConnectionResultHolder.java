/*
 * Wraps a Google Play services ConnectionResult, set only at construction and returned unchanged
 * by getConnectionResult.
 */
package com.selvimex.core.android.events;

public class ConnectionResultHolder {
    private com.google.android.gms.common.ConnectionResult connectionResult;

    public ConnectionResultHolder(com.google.android.gms.common.ConnectionResult bVar) {
        this.connectionResult = bVar;
    }

    public com.google.android.gms.common.ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }
}
