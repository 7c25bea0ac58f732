/*
 * Answers the fused client's last-location request at once, with a completed Task that holds the
 * location manager's last GPS fix.
 */
package com.selvimex.core.android.testing;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's difference, not the app's: on a device Play services answers the fused client's last location; here
 * nothing would. It answers with the fix that the device's GPS reported last (AppStartTest's config).
 */
@Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
public class ShadowFusedLocation {

    @Implementation
    protected Task<Location> getLastLocation() {
        // The result is whatever the GPS provider reported last, such as the fix that
        // AppServices.deviceLocation simulates, and null when it has reported none yet.
        return Tasks.forResult(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)
                .getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
}
