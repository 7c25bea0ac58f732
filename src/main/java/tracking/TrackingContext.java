/*
 * Read-only source of the profile and session ids, market, device type and location used when
 * building tracking events. getLocation may return null, as DefaultTrackingContext does on timeout
 * or failure.
 */
package tracking;

import android.location.Location;

import com.selvimex.mobile.logging.iglesias.internal.model.DeviceType;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasProfileId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

import tracking.model.Market;

public interface TrackingContext {

    IglesiasProfileId getProfileId();

    IglesiasSessionId getSessionId();

    Market getMarket();

    DeviceType getDeviceType();

    Location getLocation();

}
