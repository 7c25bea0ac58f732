/*
 * Base activity for map screens, built on the login activity. Unless skipSetup is set, onCreate
 * creates the location tracker, initializes Fresco, adds the settings and search-broadcast
 * controllers, runs the superclass, sets the subclass layout and turns on the translucent status
 * bar. The injected mapController links the activity and the map. onResume gives it the map view
 * of the fragment in map_fragment_container and starts location tracking. onPause stops tracking
 * and clears the controller's view, callback and delegate. initMapFragment binds a fragment to the
 * controller and registers the controller on the event bus, and onDestroy undoes that
 * registration.
 */
package com.selvimex.core.android.map;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.MapController;
import com.selvimex.core.android.controller.SettingsController;
import com.selvimex.core.android.events.CancelSearchEvent;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.BroadcastLocationTracker;
import com.selvimex.core.android.location.LocationTracker;
import com.selvimex.core.android.login.LoginUrlBuilder;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.network.broadcast.SearchBroadcastController;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.cache.RevGeocodeRepository;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

public abstract class AbstractMapActivity<T extends BaseMapFragment> extends AbstractLoginActivity implements MapController.Listener, LocationTracker.LocationTrackerListener {
    /**
     * Set by AbstractMapActivityMembersInjector. onCreate calls it, so it must be assigned by the
     * time onCreate reaches setDelegate.
     */
    protected MapController mapController;
    protected DeveloperSettings settings;
    protected BroadcastLocationTracker locationHelper;
    protected RevGeocodeRepository dataSource;
    protected T mapFragment;
    protected LookupSettings mapStore;

    /**
     * Read at the top of onCreate and in onDestroy, so it must be set before onCreate. When true,
     * both the setup and the event-bus cleanup are skipped.
     */
    protected boolean skipSetup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (skipSetup) {
            super.onCreate(savedInstanceState);
            return;
        }

        // The activity passes itself as both context and listener, so location fixes arrive in
        // onLocationChanged.
        locationHelper = new BroadcastLocationTracker(this, this);

        Fresco.initialize(getApplicationContext());

        addController(new SettingsController(this));
        addController(new SearchBroadcastController(this));

        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());
        mapController.setDelegate(null);

        mapStore = new LookupSettings(getApplicationContext());
        enableTranslucentStatusBar();
    }


    protected abstract int getLayoutResId();


    // Lets the content draw behind a translucent status bar.
    protected void enableTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so older devices keep an
        // opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            getWindow().setAttributes(winParams);

        }
    }

    @Override
    protected String buildLoginUrl(LoginSource loginSource) {
        return LoginUrlBuilder.buildLoginUrl(loginSource);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected boolean closeTopScreen() {
        return false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapController.setMapCallback(null);

        // The fragment is looked up again on every resume, so one must already be in
        // map_fragment_container. The cast to T is unchecked.
        T fragment = (T) getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container);
        mapController.setMapView(fragment.mapView);

        locationHelper.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        getWindow().setBackgroundDrawable(null);

        // Reverses onResume: location updates stop, then the controller drops its references to
        // the view, callback and delegate while the activity is paused.
        locationHelper.stop();
        mapController.setMapView(null);
        mapController.setMapCallback(null);
        mapController.setDelegate(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (!skipSetup) {
            // Undoes the registration made in bindMapFragment. It is skipped when onCreate skipped
            // setup.
            CoreApplication.getEventBus().unregister(mapController);
            mapController.setListener(null);
        }
        super.onDestroy();
    }

    public MapController getMapController() {
        return mapController;
    }

    public BroadcastLocationTracker getLocationHelper() {
        return locationHelper;
    }

    @Override
    public void onLocationChanged(Location location) {
        ((LocationTracker.LocationTrackerListener) getApplication()).onLocationChanged(location);
    }

    @Override
    public void onMapReady() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Every back press also posts an empty CancelSearchEvent event on the bus, after the superclass has
        // handled it.
        CoreApplication.getEventBus().post(new CancelSearchEvent());
    }

    protected abstract T createMapFragment();

    /**
     * Standalone mode builds a new fragment through createMapFragment and does not add it to the
     * fragment manager here. Otherwise the fragment already in map_fragment_container is used.
     * Both paths bind the fragment to the controller the same way.
     */
    protected void initMapFragment(boolean isStandalone) {
        if (isStandalone) {
            mapFragment = createMapFragment();
            bindMapFragment(mapFragment);
        } else {
            mapFragment = (T) getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment_container);
            bindMapFragment(mapFragment);
        }
    }

    public abstract boolean isMapEnabled();

    /**
     * Links the controller and the fragment in both directions: the controller reports to this
     * activity, and the fragment's camera and location events go to the controller. The
     * isRegistered check lets this run more than once without registering the controller on the
     * bus twice.
     */
    private void bindMapFragment(BaseMapFragment fragment) {
        mapController.setListener(this);

        // Attach opposite ends of map controller controls to fragment.
        fragment.setCameraListener(mapController);
        fragment.setLocationListener(mapController);

        if (!CoreApplication.getEventBus().isRegistered(mapController)) {
            CoreApplication.getEventBus().register(mapController);
        }
    }
}
