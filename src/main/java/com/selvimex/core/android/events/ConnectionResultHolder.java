package com.selvimex.core.android.events;

/**
 * Carries one Play services connection result exactly as given.
 */
public class ConnectionResultHolder {
    private com.google.android.gms.common.b connectionResult;

    public ConnectionResultHolder(com.google.android.gms.common.b bVar) {
        this.connectionResult = bVar;
    }

    public com.google.android.gms.common.b getConnectionResult() {
        return this.connectionResult;
    }
}
