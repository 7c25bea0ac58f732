/*
 * Loads a street-view preview image sized to a container's width and routes the outcome to a
 * StatMapCallback. The constructor wraps a StreetViewPreviewController with a listener: on an open
 * request it shows the street-view icon inside the container, and on a click it calls the
 * Callback's onDismiss. bind supplies the image view, map view and container, then showWhenLaidOut
 * loads at once if the container is already laid out, or waits for its first global layout.
 * release and requestImage simply forward to the preview controller.
 */
package com.selvimex.core.android.ui.dialog.companyevents;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.StreetViewPreviewController;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.statmap.StatMapCallback;
import com.selvimex.core.android.util.ViewUtils;
import com.selvimex.core.android.widget.StatMapView;

public class StreetViewHelper {
    private final StreetViewPreviewController streetViewManager;
    private StatMapView mapView;
    private View containerView;

    public StreetViewHelper(final Context context, StreetViewLookupController streetViewLookupController, final Callback callback) {
        StreetViewPreviewController.StreetViewListener listener =
                new StreetViewPreviewController.StreetViewListener() {

                    @Override
                    public void onOpenRequested() {
                        // containerView is set only in bind, so this lookup relies on bind having
                        // run first.
                        containerView.findViewById(ResourceIds.detail_street_view_icon).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onClicked() {
                        callback.onDismiss();
                    }
                };

        // The helper keeps only the preview controller; the context and lookup controller are
        // handed on to it.
        streetViewManager = new StreetViewPreviewController(streetViewLookupController, listener, context);
    }

    private void loadStreetView(final Location location) {
        Point size = calculateImageSize();
        final StatMapCallback statMapCallback;
        // Both preview outcomes are forwarded to this one StatMapCallback, built from the map
        // view, the location and the preview image view.
        statMapCallback = new StatMapCallback(mapView, location, streetViewManager.getImageView());

        StreetViewPreviewController.PreviewCallback previewCallback = new StreetViewPreviewController.PreviewCallback() {

            @Override
            public void onError() {
                statMapCallback.onError();
            }

            @Override
            public void onSuccess() {
                statMapCallback.onSuccess();
            }
        };

        streetViewManager.loadPreview(streetViewManager.getImageView(), location, size.x, size.y,
                previewCallback);
    }

    private Point calculateImageSize() {
        int width;
        int height;
        // The measured width is 0 before layout, which is why loading waits until the container is
        // laid out.
        width = containerView.getMeasuredWidth();
        // Example: a container measured at 1080 px gives Point(1080, h), where h is the pixel size
        // of detail_street_view_image_height.
        height = CoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.detail_street_view_image_height);
        return new Point(width, height);
    }

    public void release() {
        streetViewManager.reset();
    }

    public void requestImage(Location location, StreetViewPreviewController.StreetViewState viewState) {
        streetViewManager.requestStreetView(location, viewState);
    }

    public void bind(ImageView streetViewImage, StatMapView mapView, Location location, View containerView) {
        // The image view must be set here first, because showWhenLaidOut and loadStreetView read
        // it back from the controller.
        streetViewManager.setImageView(streetViewImage);
        this.mapView = mapView;
        this.containerView = containerView;
        showWhenLaidOut(location);
    }

    protected void showWhenLaidOut(final Location location) {
        streetViewManager.getImageView().setVisibility(View.VISIBLE);

        // isLaidOut exists only from API 19, so the SDK check guards the call; older versions and
        // a container not yet laid out both take the listener path.
        if (Build.VERSION.SDK_INT > 18 && containerView.isLaidOut()) {
            loadStreetView(location);
            return;
        }
        // Wait for the first layout pass so the container has a measured width
        final ViewTreeObserver viewTreeObserver = containerView.getViewTreeObserver();
        // When the observer is no longer alive, no listener is added and this call loads nothing.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (containerView != null) {
                        loadStreetView(location);
                    }
                    // The listener removes itself after the first layout, so the preview loads
                    // once rather than on every later layout pass.
                    ViewUtils.removeOnGlobalLayoutListener(viewTreeObserver, this);
                }
            });
        }
    }

    public interface Callback {

        void onDismiss();

    }
}
