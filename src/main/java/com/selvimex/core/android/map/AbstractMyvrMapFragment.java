/*
 * Hosts a MyvrMapView, follows the device location through a bound LocationService, and keeps one
 * display bounding box per composite map id so the visible area survives fragment recreation.
 * onCreate adds the tile-config and settings controllers and creates the service binder. onResume
 * registers a local location broadcast receiver, queues the map-ready action and starts location
 * polling, and onPause removes these again. Each location broadcast runs locationUpdateRunnable,
 * which reads the last location on a background thread and posts the map update back to the main
 * thread. Bounding boxes are flattened into four parallel double arrays on save and copied onto
 * fresh boxes once the map is ready. mapView and loadingIndicator are not assigned in this class
 * and must be set before onResume runs.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.controller.BaseContentFragment;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.generic.animation.AnimationType;
import com.selvimex.core.android.map.myvr.MapViewJsonBuilder;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MyvrUtils;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.settings.model.MyvrInitialConfigurationSettings;
import com.selvimex.core.android.util.LocationUtil;
import com.selvimex.shared.object.service.ServiceBinder;

import de.greenrobot.event.util.AsyncExecutor;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractMyvrMapFragment extends BaseContentFragment implements
        MyvrMapView.CameraMoveListener {
    /**
     * Fetches tile URLs in applyInitialSettings; configCallback stores the result through
     * mapSettings.
     */
    private MapTileUpdater configLoader;
    /**
     * Bundle from onCreate, held until onMapReady uses it once and clears it, so later map-ready
     * calls do not restore old boxes again.
     */
    private Bundle savedState;
    protected MyvrConfigFragment mapSettings;
    /**
     * Location last drawn on the map. startLocationUpdates resets it to null, so the first poll
     * after each resume is never treated as unchanged.
     */
    private Location lastLocation;

    /**
     * Only read in this class. While false, locationUpdateRunnable discards each fetched location
     * and leaves lastLocation as it was.
     */
    protected boolean active = false;

    protected MyvrMapView mapView;
    protected View loadingIndicator;
    protected ServiceBinder<LocationService> locationService;
    /**
     * One box per id from mapView.getCompositeIds(); stays null until onMapReady or
     * restoreBoundingBoxes fills it.
     */
    protected Map<Integer, DisplayBoundingBox> boundingBoxes;
    private LocationUpdateListener locationListener;

    /**
     * The pending action built here calls onMapReady. onResume hands it to mapView and onPause
     * removes it, so onMapReady runs after each resume once the map is ready.
     */
    public AbstractMyvrMapFragment() {
        super();
        Handler handler = new Handler();
        cameraMoveListener = new MyvrMapView.PendingAction() {
            @Override
            public void perform() {
                onMapReady();
            }
        };
    }

    /**
     * Called by CenterOnLocationTask with the location the camera was moved to.
     */
    public interface LocationUpdateListener {
        public void onLocation(Location location);
    }

    /**
     * On success the fetched config is saved for the next applyInitialSettings; on failure the
     * stored config is left unchanged.
     */
    public MapTileUpdater.TileUrlCallback configCallback = new MapTileUpdater.TileUrlCallback() {
        @Override
        public void onTileUrlsReady(String config, Exception e) {
            if (e == null) {
                mapSettings.saveConfig(config);
            }
        }
    };

    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // runWhenBound runs the update once the location service is bound, so broadcasts that
            // arrive before binding are not lost.
            if ("com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION".equals(action)) {
                locationService.runWhenBound(locationUpdateRunnable);
            }

        }
    };
    /*
     * Fetches the latest location in the background and, if it changed while
     * the fragment is active, shows it on the map and notifies subclasses via
     * onMyLocationUpdated().
     */
    protected Runnable locationUpdateRunnable = new Runnable() {
        // Shared by all background workers of this runnable, so overlapping broadcasts are handled
        // one at a time and each compares against the lastLocation written by the one before.
        private final Object lock = new Object();

        @Override
        public void run() {

            AsyncExecutor.RunnableEx backgroundWorker = new AsyncExecutor.RunnableEx() {

                @Override
                public void run() {
                    synchronized (lock) {
                        try {
                            // The sleep happens while the lock is held, so workers for
                            // back-to-back broadcasts start at least 200 ms apart.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        final Location location = locationService.getService().getLastLocation();
                        // An unchanged location, or an inactive fragment, ends the worker before
                        // lastLocation is overwritten, so nothing is posted to the UI.
                        if (LocationUtils.isSameLocation(location, lastLocation)
                                || !active) {
                            return;
                        }
                        lastLocation = location;
                        // The worker runs on an AsyncExecutor thread, so every mapView and view
                        // call is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // POI groups are cleared on every changed location, even when
                                // location is disabled and nothing new is drawn.
                                mapView.clearAllPoiGroups();
                                if (locationService.getService().isLocationEnabled()) {
                                    mapView.showLocation(location);
                                    // notify components in the system
                                    onMyLocationUpdated(location);
                                }
                                updateLoadingIndicator();
                            }
                        });
                    }

                }
            };
            // Each call builds a new executor and worker; the shared lock is what orders them.
            AsyncExecutor.create().execute(backgroundWorker);

        }
    };

    private MyvrMapView.PendingAction cameraMoveListener;

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process.
     */
    private void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver, filter);

    }

    private void startLocationUpdates() {
        lastLocation = null;
        locationService.runWhenBound(locationUpdateRunnable);
    }

    private void unregisterLocationReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
    }

    /**
     * Replaces any existing map, so earlier boxes are discarded and every id starts with a fresh
     * DisplayBoundingBox.
     */
    private void initBoundingBoxes() {
        boundingBoxes = new HashMap<Integer, DisplayBoundingBox>();

        for (Integer id : mapView.getCompositeIds()) {
            boundingBoxes.put(id, new DisplayBoundingBox());
        }

    }

    /**
     * Boxes must exist before restoreMapPosition iterates them: saved state is applied first
     * (which also creates the boxes), otherwise empty boxes are created only if none exist yet.
     */
    protected void onMapReady() {
        if (savedState != null) {
            restoreBoundingBoxes(savedState);
            savedState = null;
        }
        if (boundingBoxes == null) {
            initBoundingBoxes();
        }
        restoreMapPosition();
        mapView.setCameraMoveListener(this);

    }

    /**
     * Always creates fresh boxes first, so if any of the four arrays is missing the boxes stay
     * empty. Array index follows the order of getCompositeIds: for ids 3 and 7, box 3 takes
     * element 0 and box 7 takes element 1. Each array must be at least as long as the id list.
     */
    protected void restoreBoundingBoxes(Bundle bundle) {
        CoreLog.debug("CORE_MYVR_MAP_FRAGMENT",
                "restoreMapBoundingBoxFromBundle()");
        initBoundingBoxes();

        double latitudeMins[] = bundle
                .getDoubleArray("com.selvimex.core.android.map.MinLatitudeBundleKey");
        double longitudeMins[] = bundle
                .getDoubleArray("com.selvimex.core.android.map.MinLongitudeBundleKey");
        double latitudeMaxs[] = bundle
                .getDoubleArray("com.selvimex.core.android.map.MaxLatitudeBundleKey");
        double longitudeMaxs[] = bundle
                .getDoubleArray("com.selvimex.core.android.map.MaxLongitudeBundleKey");
        if (latitudeMins == null || longitudeMins == null
                || latitudeMaxs == null || longitudeMaxs == null) {
            return;
        }
        DisplayBoundingBox bbox;
        int i = 0;

        for (Integer id : mapView.getCompositeIds()) {
            bbox = boundingBoxes.get(id);

            // initBoundingBoxes has just filled the map from getCompositeIds, so a missing box
            // means the second call returned an id the first did not.
            if (bbox == null) {
                throw new IllegalStateException(
                        "bounding box was null. Map state valid? "
                                + mapView.isMapReady());
            }

            bbox.setMinLatitude(latitudeMins[i]);
            bbox.setMinLongitude(longitudeMins[i]);
            bbox.setMaxLatitude(latitudeMaxs[i]);
            bbox.setMaxLongitude(longitudeMaxs[i]);

            i++;
        }
    }

    /**
     * Only boxes whose minimum and maximum corners both pass isValidCoordinates move the camera;
     * each one goes to executeOrQueue for its own composite id, without animation.
     */
    protected void restoreMapPosition() {
        for (Map.Entry<Integer, DisplayBoundingBox> boundingBox : boundingBoxes.entrySet()) {
            Integer compositeKey = boundingBox.getKey();
            DisplayBoundingBox bbox = boundingBox.getValue();
            if (LocationUtil.isValidCoordinates(bbox.getMaxLongitude(),
                    bbox.getMaxLatitude())
                    && LocationUtil.isValidCoordinates(bbox.getMinLongitude(),
                            bbox.getMinLatitude())) {
                // center the map on the bounding box.
                CoreLog.debug("CORE_MYVR_MAP_FRAGMENT",
                        "restoreMapPosition(): valid coordinates");
                mapView.executeOrQueue(compositeKey,
                        MapViewJsonBuilder.buildBoundingBoxJson(bbox,
                                AnimationType.NONE));
            }
        }
    }

    /**
     * With no boxes nothing is written, and restoreBoundingBoxes later finds the arrays missing
     * and keeps empty boxes. Element i of all four arrays comes from the same box, in values()
     * iteration order.
     */
    protected void saveBoundingBoxes(Bundle bundle) {
        if (boundingBoxes == null) {
            return;
        }
        double latitudeMins[] = new double[boundingBoxes.size()];
        double longitudeMins[] = new double[boundingBoxes.size()];
        double latitudeMaxs[] = new double[boundingBoxes.size()];
        double longitudeMaxs[] = new double[boundingBoxes.size()];

        int i = 0;
        for (DisplayBoundingBox bbox : boundingBoxes.values()) {
            latitudeMins[i] = bbox.getMinLatitude();
            longitudeMins[i] = bbox.getMinLongitude();
            latitudeMaxs[i] = bbox.getMaxLatitude();
            longitudeMaxs[i] = bbox.getMaxLongitude();
            i++;
        }

        bundle.putDoubleArray("com.selvimex.core.android.map.MinLatitudeBundleKey", latitudeMins);
        bundle.putDoubleArray("com.selvimex.core.android.map.MinLongitudeBundleKey",
                longitudeMins);
        bundle.putDoubleArray("com.selvimex.core.android.map.MaxLatitudeBundleKey", latitudeMaxs);
        bundle.putDoubleArray("com.selvimex.core.android.map.MaxLongitudeBundleKey",
                longitudeMaxs);
    }

    /**
     * Set the location listener instance to be notified of location changes.
     * Set to null to remove.
     * 
     * @param listener
     *            Listener instance or null to unregister.
     */
    public void setLocationListener(LocationUpdateListener listener) {
        this.locationListener = listener;
    }

    /**
     * Hook run on the main thread after showLocation, only while location is enabled.
     */
    protected void onMyLocationUpdated(Location location) {
    }

    /**
     * Hook run by CenterOnLocationTask when it was created with notifyOnLocation true.
     */
    protected void onLocationFound(Location location) {
    }

    /**
     * There is no null check: boundingBoxes must be initialized and must contain compositeKey.
     */
    protected void updateBoundingBox(int compositeKey,
            CameraPositionChangeOptions options) {
        DisplayBoundingBox bbox = boundingBoxes.get(compositeKey);
        bbox.setMinLatitude(options.getAabbMinLatitude());
        bbox.setMinLongitude(options.getAabbMinLongitude());
        bbox.setMaxLatitude(options.getAabbMaxLatitude());
        bbox.setMaxLongitude(options.getAabbMaxLongitude());
    }

    /**
     * Every composite box receives the same four values from options.
     */
    protected void updateAllBoundingBoxes(CameraPositionChangeOptions options) {
        for (int key : boundingBoxes.keySet()) {
            updateBoundingBox(key, options);
        }
    }

    /**
     * The same instance is stored under every key, so a later updateBoundingBox on one key changes
     * what all keys return.
     */
    protected void setAllBoundingBoxes(DisplayBoundingBox boundingBox) {
        for (int key : boundingBoxes.keySet()) {
            boundingBoxes.put(key, boundingBox);
        }
    }

    /**
     * Runs through runWhenBound after the service is bound; with no last location it does nothing,
     * and no listener or hook is called.
     */
    class CenterOnLocationTask implements Runnable {
        private boolean notifyOnLocation;
        private boolean animated;

        public CenterOnLocationTask(boolean notifyOnLocation) {
            this(notifyOnLocation, true);
        }

        public CenterOnLocationTask(boolean notifyOnLocation, boolean animated) {
            this.notifyOnLocation = notifyOnLocation;
            // animation is always disabled, the parameter is ignored
            this.animated = false;
        }

        @Override
        public void run() {
            Location location = locationService.getService().getLastLocation();
            if (location != null) {
                // animated is always false, so duration is always 0.
                int duration = animated ? 1000 : 0;

                // Moves to the location at zoom level 15.
                mapView.moveCameraToZoom(location.getLongitude(),
                        location.getLatitude(), duration, 15, true);
                if (notifyOnLocation) {
                    // Notify listeners for location update.
                    onLocationFound(location);
                }
                if (locationListener != null) {
                    locationListener.onLocation(location);
                }
            }
        }
    }

    /**
     * Both entry points move the camera without animation, because the task constructor sets
     * animated to false.
     */
    protected void centerOnLocation() {
        locationService.runWhenBound(new CenterOnLocationTask(true));
    }

    protected void centerOnLocationNoAnimation() {
        locationService.runWhenBound(new CenterOnLocationTask(true, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        // mapSettings must exist before applyInitialSettings or configCallback use it.
        configLoader = new MapTileUpdater(getActivity());
        addController(configLoader);
        mapSettings = new MyvrConfigFragment(getActivity());
        addController(mapSettings);
        super.onCreate(savedInstanceState);

        locationService = new ServiceBinder<LocationService>(getActivity(),
                new Intent(getActivity(), LocationService.class));

        // Centering on the location happens only on first creation; on recreation the saved
        // bounding boxes restored in onMapReady decide the view.
        if (savedInstanceState == null) {
            centerOnLocationNoAnimation();
        }
        savedState = savedInstanceState;

    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the pending action keeps onMapReady from running while paused.
        mapView.removePendingAction(cameraMoveListener);

        mapView.onPause();
        // Clearing pending tasks after unbinding drops queued work such as location updates or
        // centering tasks.
        locationService.unbind();
        locationService.clearPendingTasks();
        unregisterLocationReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        registerLocationReceiver();
        mapView.addPendingAction(cameraMoveListener);
        mapView.onResume();
        // Resets lastLocation and requests one update right away, without waiting for the next
        // broadcast.
        startLocationUpdates();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Boxes are written after the base class has saved its own state.
        saveBoundingBoxes(outState);

    }

    /**
     * The indicator is visible while location is enabled and hidden otherwise.
     */
    protected void updateLoadingIndicator() {
        if (locationService.getService().isLocationEnabled()) {
            loadingIndicator.setVisibility(View.VISIBLE);

        } else {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    protected void showPlaceFromIntent(Intent intent) {
        Waypoint waypoint = Waypoint.readWaypointFromIntent(intent);
        mapView.moveCameraToZoomOrDefault(waypoint.getX(), waypoint.getY(),
                SearchIntents.getZoomLevel(intent), false);
    }

    protected void showWaypointFromIntent(Intent intent) {
        Waypoint waypoint = Waypoint.readWaypointFromIntent(intent);
        mapView.moveCameraToWaypoint(waypoint, false);
    }
    
    /**
     * The map gets the stored config at once; the fetched config is only saved by configCallback,
     * so it takes effect on the next call, not on this map.
     */
    protected void applyInitialSettings(MyvrInitialConfigurationSettings settings) {
        mapView.setInitialSettingsJson(MyvrUtils.settingsToJson(settings));
        MyvrMapView.setAssetNativeManager(getActivity().getAssets());

        String config = mapSettings.getConfig();
        mapView.setConfiguration(config);

        // refresh the stored configuration
        configLoader.fetchTileUrls(config, configCallback);
    }
}
