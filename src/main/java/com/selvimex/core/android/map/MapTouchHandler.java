/*
 * Routes each raw touch event through a scale detector and a gesture detector, then turns the
 * recognized gestures into myVR.inputEvent calls. Y is flipped to be measured from the bottom of
 * the view, except for long press. Single tap, double-tap release, scroll and pinch use input
 * codes 1, 2, 3 and 4. The flags isScaling and doubleTapActive stop a long press from starting a
 * drag during a pinch or double tap, and ACTION_CANCEL clears all gesture state.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.Beacon;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.pelvoTo.mMap.jni.myVR;

public class MapTouchHandler {

    public class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Records the time of the second tap's down event; handleTouchUp measures later events
            // in the double-tap gesture against it.
            lastDoubleTapTime = e.getEventTime();
            doubleTapActive = true;
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // The detector calls this for the down, move and up events of the second tap, so
            // handleTouchUp acts only on the up.
            MapTouchHandler.this.handleTouchUp(e);
            return false;
        }

        @Override
        public boolean onDown(MotionEvent arg0) {
            // A Beacon event is posted on every first finger down, before any gesture is
            // recognized.
            CoreApplication.getEventBus().post(new Beacon());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            // Does nothing until setLongPressListener is called, and ignores long presses while
            // pinching or while a double tap is in progress.
            if (longPressListener == null) return;
            if (isScaling || doubleTapActive) return;

            // Passes raw view coordinates with y measured from the top, unlike the other handlers.
            longPressListener.onDrag(e.getX(), e.getY());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {

            float mx = e2.getX();
            float my = (mapView.getHeight() - e2.getY());// y measured from the bottom of the view

            int ids = mapView.getPointAt((int) mx, (int) my);

            // The scroll distances pass through, with distanceY negated to match the bottom-origin
            // y axis.
            myVR.inputEvent(ids, 3, mx, my, distanceX, -distanceY, 0.0f);
            mapView.setHighlighted(ids, true);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent arg0) {
            float x = arg0.getX();
            float y = (mapView.getHeight() - arg0.getY());// y measured from the bottom of the view
            int ids = mapView.getPointAt((int) x, (int) y);
            myVR.inputEvent(ids, 1, x, y, x, y, 0.0f);

            return true;
        }

    }

    public class MapScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            int x = mapView.getWidth()/2;
            int y = mapView.getHeight()/2;
            // A pinch always uses id -1 and the view centre rather than the pinch focus: on a
            // 1080x1920 view it sends x=540 and y=960 with the detector's scale factor.
            myVR.inputEvent(-1, 4, x, y, x, y, detector.getScaleFactor());
            return true;
        };

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaling = true;
            return true;
        };

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
            super.onScaleEnd(detector);
        };
    }

    private GestureDetector gestureDetector;

    private boolean isScaling;
    private ScaleGestureDetector scaleDetector;

    private boolean doubleTapActive;

    private long lastDoubleTapTime;
    private MapSurface mapView;
    private MyvrMapView.MapTouchListener longPressListener;

    public MapTouchHandler(Context context, MapSurface srfc) {
        this.mapView = srfc;
        scaleDetector = new ScaleGestureDetector(context, new MapScaleListener());
        gestureDetector = new GestureDetector(context, new MapGestureListener());
    }

    private void handleTouchUp(MotionEvent event) {
        long eventTime = event.getEventTime();
        // A 300 ms window applies: an up 250 ms after the double-tap down keeps the time and sends
        // input code 2, while an up after 400 ms sets lastDoubleTapTime to -1 and is ignored.
        if (eventTime - lastDoubleTapTime > 300) {
            lastDoubleTapTime = -1;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Cleared on any up, so long presses are accepted again after the double tap ends.
            doubleTapActive = false;
        }

        if (lastDoubleTapTime == -1) {
            return;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            final float mx = event.getX();
            final float my = (mapView.getHeight() - event.getY());// y measured from the bottom of the view
            int ids = mapView.getPointAt((int) mx, (int) my);

            myVR.inputEvent(ids, 2, mx, my, mx, my, 0.0f);
            mapView.setHighlighted(ids, true);
        }
    }

    public void resetGestureState() {
        isScaling = false;
        doubleTapActive = false;
        lastDoubleTapTime = -1;
    }

    /**
     * Requires setLongPressListener to have been called first, since the listener is called
     * without a null check.
     */
    public void notifyCleared() {
        longPressListener.onRelease();
    }

    public void onTouchEvent(MotionEvent event) {
        // Both detectors receive every event, so a pinch and ordinary gestures are tracked in
        // parallel.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // The reset runs after both detectors have seen the cancel, so no flag stays set from an
        // interrupted pinch or double tap.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            resetGestureState();
        }
    }

    public void setLongPressListener(MyvrMapView.MapTouchListener touchListener) {
        longPressListener = touchListener;
    }

}
