/*
 * Supplies the profile id, session id, market, device type and location used when building
 * tracking events. The ids are read live from the shared SessionStore, and the location is fetched
 * from the LocationProvider on every call. Market and device type are fixed when the object is
 * built.
 */
package tracking;

import android.content.Context;
import android.location.Location;

import com.selvimex.mobile.logging.iglesias.internal.model.DeviceType;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasProfileId;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

import app.config.ThemeResources;
import app.location.LocationProvider;

import app.tracking.storage.SessionStore;

import tracking.model.Market;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Keeps track of user's profile, session and device type
 */
public class DefaultTrackingContext implements TrackingContext {

    private SessionStore sessionStore;
    private LocationProvider locationProvider;
    private Market market;
    private DeviceType deviceType;

    public DefaultTrackingContext(Context context, LocationProvider locationProvider, SessionStore sessionStore, Market market) {
        this.locationProvider = locationProvider;
        this.market = market;
        this.sessionStore = sessionStore;
        // Decided once from the isTablet boolean resource, so the value reflects the configuration
        // at construction and never changes afterwards.
        deviceType = context.getResources().getBoolean(ThemeResources.isTablet) ? DeviceType.TABLET : DeviceType.MOBILE;
    }

    @Override
    public IglesiasProfileId getProfileId() {
        // Reads through to the store on each call, so a session id that is later set or cleared in
        // the store is seen here.
        return sessionStore.getProfileId();
    }

    @Override
    public IglesiasSessionId getSessionId() {
        return sessionStore.getSessionId();
    }

    @Override
    public Market getMarket() {
        return market;
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public Location getLocation() {
        Location l = null;
        try {
            // Blocks the calling thread for up to 3 seconds. On interrupt, execution failure or
            // timeout, the stack trace is printed and null is returned.
            l = locationProvider.getLocation().get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return l;
    }
}
