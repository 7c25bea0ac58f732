/*
 * Shows an explore-nearby button and, once both bind and subscribe have run, makes a click report
 * the camera's current place to an ExploreListener. bind and subscribe each call
 * bindClickListener. That method attaches the handler only when both the container view and the
 * CameraPlaceTracker exist, so whichever of the two runs second wires the click. unsubscribe
 * cancels the tracker.
 */
package com.selvimex.core.android.ui.dialog.companyevents;

import android.view.View;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.resources.StringIds;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.support.CameraPlaceTracker;

import rx.Subscriber;

public class ExploreNearbyController {
    private View container;
    private TextView button;
    private ExploreListener listener;
    private CameraPlaceTracker locationProvider;

    private void bindClickListener() {
        if (container != null && locationProvider!=null) {
            container.setOnClickListener(e -> {
                // The listener field is read when the click happens, not when the handler is
                // attached, so assigning it after bindClickListener in bind still takes effect.
                listener.onExploreRequested(locationProvider.getCurrentPlace());
            });
        }
    }

    public void bind(View view, ExploreListener listener) {
        container = view.findViewById(ResourceIds.explore_nearby_btn_container);
        container.setVisibility(View.VISIBLE);
        button = view.findViewById(ResourceIds.explore_nearby_btn);
        button.setText(StringIds.drop_pin_discover_btn_default);
        bindClickListener();
        this.listener = listener;
    }

    public void subscribe(MapActivity activity) {
        locationProvider = new CameraPlaceTracker();
        activity.getMapController();
        // The tracker follows the map controller's camera; CameraSubscriber ignores all three
        // callbacks, so the reported place is read from the tracker.
        locationProvider.subscribeToCamera(activity.getMapController(), new CameraSubscriber());
        bindClickListener();
    }

    public void unsubscribe() {
        // Needs subscribe to have run first, since that is the only place the tracker is created.
        locationProvider.cancel();
    }

    private class CameraSubscriber extends Subscriber<CameraPositionChangeOptions> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(CameraPositionChangeOptions options) {

        }
    }

    public interface ExploreListener {
        void onExploreRequested(MapState result);
    }
}
