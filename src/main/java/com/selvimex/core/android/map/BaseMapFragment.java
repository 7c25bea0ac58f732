/*
 * Base map fragment that builds the map view, its controls, the scale bar and the current-location
 * button, and keeps them in step with the camera. Camera changes arrive in onCameraPositionChanged
 * and are handled on the UI thread in this order: the scale bar, the bounding boxes, the subclass
 * hook, and then the listener the activity set through setCameraListener. Bus events go to an
 * EventHandler that is registered in onStart and unregistered in onStop. Touch releases and
 * FlagWrapper events drive control visibility, and subclasses decide the outcome through
 * resolveControlsVisibility.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.R;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.BoundingBoxHolder;
import com.selvimex.core.android.events.FlagWrapper;
import com.selvimex.core.android.events.ItemList;
import com.selvimex.core.android.events.Zone;
import com.selvimex.core.android.map.myvr.MapViewJsonBuilder;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MyvrUtils;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.query.SearchQuery;
import com.selvimex.core.android.util.animation.AnimationAdapter;
import com.selvimex.core.android.widget.ScaleView;

public abstract class BaseMapFragment<T extends AbstractMapActivity> extends AbstractMyvrMapFragment {
    public MyvrMapView getMapView() {
        return mapView;
    }

    /**
     * Holds the dimension resource id last passed to setControlsHeight, not a pixel value.
     */
    protected int controlsHeight;
    protected MyvrMapView.CameraMoveListener cameraListener;

    /**
     * Offset into boundingBoxes for the BoundingBoxHolder event; the default of 1 selects
     * boundingBoxes.get(0).
     */
    protected int getIndexOffset() {
        return 1;
    }

    protected MapViewJsonBuilder mapCameraHelper;
    protected BoundingBoxBuilder boundingBoxBuilder;
    protected MapPreferences scaleHelper;
    protected View controlsView;
    protected ScaleView scaleView;

    protected View.OnClickListener currentLocationClickListener = view -> centerOnLocation();
    protected MyvrMapView.MapTouchListener touchListener = new MyvrMapView.MapTouchListener() {
        @Override
        public void onDrag(float x, float y) {
            BaseMapFragment.this.onMapPanned(x, y);
        }

        // When touch is enabled, a finished gesture re-evaluates control visibility. The result of
        // updateControls is ignored here.
        @Override
        public void onRelease() {
            if (isTouchEnabled()) {
                updateControls();
            }
        }
    };
    protected View rootView;

    protected abstract BaseMapFragment<T>.EventHandler createEventHandler();

    protected abstract void onMapPanned(float x, float y);

    /**
     * Returns whether visibility changed, and updateControls passes that value back to its own
     * caller.
     */
    protected abstract boolean resolveControlsVisibility(boolean visible, T activity);

    protected abstract void onCameraMoved(int height, CameraPositionChangeOptions options, boolean isAnimated);

    protected boolean isTouchEnabled() {
        return true;
    }

    /**
     * The event bus delivers methods named onEventMainThread on the main thread, so these handlers
     * can touch views directly.
     */
    public class EventHandler {
        public void onEventMainThread(Zone zone) {
            // A Zone event marks the fragment active and, if the location service is connected,
            // cancels the pending location-update runnable.
            active = true;
            if (locationService.isConnected()) {
                locationService.cancelRunWhenConnected(locationUpdateRunnable);
            }
        }

        public void onEventMainThread(BoundingBoxHolder boundingBoxHolder) {
            // Until boundingBoxes exists, the holder is left unchanged.
            if (boundingBoxes != null) {
                boundingBoxHolder.setBoundingBox(boundingBoxes.get(getIndexOffset() - 1));
            }
        }

        public void onEventMainThread(ItemList list) {
            // Each query is executed on the map view in list order.
            for (SearchQuery listItem : list.items) {
                String query = listItem.getQuery();
                mapView.execute(query);
            }
        }

        public void onEventMainThread(FlagWrapper wrapper) {
            setControlsVisible(wrapper.flag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boundingBoxBuilder = new BoundingBoxBuilder();
        // The camera helper takes the bounding-box builder, so the builder is created first.
        mapCameraHelper = new MapViewJsonBuilder(boundingBoxBuilder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.map_fragment_layout, container, false);
        mapView = (MyvrMapView) rootView.findViewById(ResourceIds.myvrMapView);
        mapView.setMapTouchEventListener(touchListener);

        applyInitialSettings(MyvrUtils.createInitialSettings(getActivity(), "/myvr"));

        controlsView = rootView.findViewById(ResourceIds.map_controls);
        scaleView = (ScaleView) rootView.findViewById(ResourceIds.map_scale_view);

        // loadingIndicator is the current-location button; tapping it recenters the map through
        // currentLocationClickListener.
        loadingIndicator = rootView.findViewById(ResourceIds.button_current_location);
        loadingIndicator.setOnClickListener(currentLocationClickListener);

        return rootView;
    }


    @Override
    public void onResume() {
        T activity = (T) getActivity();
        // Visibility is resolved with true before the superclass resumes, and the returned flag is
        // not used.
        resolveControlsVisibility(true, activity);

        super.onResume();
    }

    protected void setControlsVisible(boolean isVisible) {
        // The target visibility is applied at once and again when the fade animation ends.
        int vis = isVisible ? View.VISIBLE : View.GONE;
        controlsView.setVisibility(vis);

        Animation animation = isVisible ? AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in) :
                AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

        animation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                controlsView.setVisibility(vis);
            }
        });

        controlsView.startAnimation(animation);
    }

    private boolean updateControls() {
        boolean isChanged = false;
        T activity = (T) getActivity();
        // This runs only when the activity reports the map disabled. The request is true exactly
        // when the controls are not currently visible, and the subclass decides the outcome. With
        // the map enabled, nothing changes and false is returned.
        if (!activity.isMapEnabled()) {
            isChanged = controlsView.getVisibility() != View.VISIBLE;
            isChanged = resolveControlsVisibility(isChanged, activity);
        }

        return isChanged;
    }

    /**
     * Animates the controls' bottom margin from its current value to the given dimension over the
     * system short animation time. Example: if the dimension resolves to 48 px and the current
     * margin is 16, delta is 32; halfway through (interpolatedTime 0.5) the margin is 16 + 16 =
     * 32, and at the end it is 48.
     */
    protected void setControlsHeight(int fabSize) {
        this.controlsHeight = fabSize;
        fabSize = Math.round(getResources().getDimension(fabSize));
        final RelativeLayout.LayoutParams c = (RelativeLayout.LayoutParams) controlsView.getLayoutParams();
        final int bottomTo = fabSize;
        int bottomFrom = c.bottomMargin;
        final int startBottomTo = bottomTo - bottomFrom;
        final int delta = startBottomTo;

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int offset = (int) (delta * interpolatedTime);

                c.bottomMargin = bottomFrom + offset;

                controlsView.setLayoutParams(c);
            }
        };
        a.setDuration(getActivity().getResources().getInteger(android.R.integer.config_shortAnimTime));
        controlsView.startAnimation(a);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unregistering needs the same object that was registered, so createEventHandler must
        // return one shared instance for onStop to take effect.
        CoreApplication.getEventBus().register(createEventHandler());
    }

    @Override
    public void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(createEventHandler());
    }

    @Override
    public void onCameraPositionChanged(final int reason, final CameraPositionChangeOptions options, final boolean isAnimated) {
        // Runs on the UI thread because it updates views. cameraListener must already be set,
        // which AbstractMapActivity does when it binds the fragment.
        getActivity().runOnUiThread(() -> {
            // The scale uses nautical miles when scaleHelper reports them enabled.
            scaleView.updateScale(options.getZoom(), options.getLatitude(), scaleHelper.isNauticalMilesEnabled());
            updateAllBoundingBoxes(options);
            onCameraMoved(reason, options, isAnimated);
            cameraListener.onCameraPositionChanged(reason, options, isAnimated);
        });

    }

    public void setCameraListener(MyvrMapView.CameraMoveListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    @Override
    protected void onMyLocationUpdated(Location location) {
        super.onMyLocationUpdated(location);

    }
}
