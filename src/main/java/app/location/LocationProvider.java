package app.location;

import android.location.Location;

import java.util.concurrent.Future;

/**
 * Used to provide location on demand.
 */
public interface LocationProvider {
    /**
     * Returns a {@link Future} containing the location of a device.
     *
     * @return the {@link Future} object containing the location of a device
     */
    Future<Location> getLocation();
}
