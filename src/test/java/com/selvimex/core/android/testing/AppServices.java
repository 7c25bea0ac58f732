/*
 * Stands in for the device's side of services and location in Robolectric tests. bindAll reads the
 * services the manifest declares and creates each one. Through bind, it registers each service's
 * onBind binder with the application's shadow, so the app's own bindService for that class reaches
 * it; a service with no binder is destroyed. deviceLocation gives both location providers one
 * fixed position, and waitFor runs the main looper until a condition holds.
 */
package com.selvimex.core.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of bindService: Robolectric starts no service on a bind, so each service that the manifest
 * declares is created here and its binder handed to the app's bindService(new Intent(context, X.class)).
 */
public final class AppServices {

    private AppServices() {
    }

    /** Hands the created service's binder to the app's bindService(new Intent(context, its class)); false when onBind gives none. */
    public static boolean bind(Service service) {
        Application app = RuntimeEnvironment.getApplication();
        // The component is the service's class, as the app's own new Intent(context, X.class)
        // makes it, so the binder registered below answers that bind.
        Intent intent = new Intent(app, service.getClass());
        android.os.IBinder binder = service.onBind(intent);
        if (binder != null) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
        return binder != null;
    }

    /** The device's position, as its GPS and network providers report it: in the city of the server's data. */
    public static void deviceLocation() {
        android.location.LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        // Both providers get the same fix, so code that asks either one, or the fused client's
        // shadow that reads the GPS fix, sees one place.
        for (String provider : new String[] {android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location here = new android.location.Location(provider);
            here.setLatitude(59.3326);
            here.setLongitude(18.0649);
            here.setAccuracy(20);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).simulateLocation(here);
        }
    }

    /** The main looper runs while the app's background work and the server's answers land, until ready or 60 s; the caller's next assertion says what it waited for. */
    public static void waitFor(java.util.function.BooleanSupplier ready) throws InterruptedException {
        // 1200 rounds of 50 ms make the 60 s bound; the loop ends early once ready answers true,
        // and on timeout it returns silently, leaving the caller's assertion to fail.
        for (int i = 0; i < 1200 && !ready.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The sleep gives background threads time to run; idling the main looper then runs
            // whatever they posted to it.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Binds every declared service and returns the bound ones: a device hands a bound service the starts of its class.
     * A service whose onBind gives no binder is not bound, and nothing holds it: it is destroyed, as on a device.
     */
    @SuppressWarnings("unchecked")
    public static java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> bindAll() throws Exception {
        java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> bound = new java.util.HashMap<>();
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        // services is null when the manifest declares none, and then the map comes back empty.
        if (services == null) {
            return bound;
        }
        // the communication service first: others bind to it while they are created
        java.util.Arrays.sort(services, java.util.Comparator.comparing(info -> !info.name.endsWith(".CommunicationManagerService")));
        for (ServiceInfo info : services) {
            // Only the bind step is guarded, so a class that fails to load or a create that throws
            // ends the whole call with that exception.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
            Intent intent = new Intent(app, type);
            org.robolectric.android.controller.ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
            try {
                if (bind(service.get())) {
                    bound.put(type, service);
                } else {
                    service.destroy();
                }
            } catch (RuntimeException | Error refused) {
                // a service that refuses binding (started services only) stays unbound, as on a device
            }
        }
        return bound;
    }
}
