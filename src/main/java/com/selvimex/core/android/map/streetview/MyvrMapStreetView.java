/*
 * Extends MyvrMapView so that one JSON configuration builds two native composites, a full-view
 * Street View composite and a smaller mini map, and sets their windows when the GL surface changes
 * size. loadConfiguration destroys the previous composites, then creates Street View first and the
 * mini map second so they sit at list positions 0 and 1, which onSurfaceChanged depends on. Native
 * callbacks are passed on to a StreetViewCallback through the main handler. A
 * SurfaceCreatedListener is told once the GL surface exists, so its owner knows when to start
 * sending commands.
 */
package com.selvimex.core.android.map.streetview;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.util.AttributeSet;

import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.util.StringUtil;
import com.pelvoTo.mMap.jni.myVR;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyvrMapStreetView extends MyvrMapView {
	private static final String TAG = "CORE_MYVR_MAP_STREET_VIEW";

	/**
	 * Both listeners are set by the owning activity. onCallback calls callbackListener without a
	 * null check, so it must be set before native callbacks arrive.
	 */
	private SurfaceCreatedListener surfaceCreatedListener;
	private StreetViewCallback callbackListener;
	/**
	 * Mini map geometry in pixels. It is computed by onCompositesCreated and read by
	 * onSurfaceChanged and the activity's boundary views, and all three values stay 0 until a
	 * configuration has loaded fully.
	 */
	private int miniMapX;
	private int miniMapWidth;
	private int miniMapHeight;

    public MyvrMapStreetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // Skipped in the layout editor's preview, where isInEditMode is true.
            cameraOptionsById = new HashMap<>();
        }
    }

    @Override
    public void loadConfiguration(String config) {
        CoreLog.debug(TAG, "Loading myvr streetview configuration.");
        JSONObject configJson;
        JSONArray names;

        // Invalid JSON is logged and the method returns before any existing composite is
        // destroyed.
        try {
            configJson = new JSONObject(config);
        } catch (Exception e) {
            CoreLog.info(TAG, e.toString());
            return;
        }

        // Old composites are destroyed and the list is emptied, so ids from an earlier
        // configuration never mix with the new ones.
        for (Integer compositeId : compositeIds) {
            myVR.destroyComposite(compositeId);
        }
        compositeIds.clear();

        names = configJson.names();

        // Two separate passes over the keys fix the creation order no matter how the keys are
        // ordered in the JSON: Street View is created in this pass, the mini map in the next.
        for (int i = 0; i < names.length(); i++) {
            try {
                String name = names.getString(i); // name of composite

                if (StringUtil.isEqualIgnoreCase("compositeStreetView", name)) {
                    JSONArray jsonArrayCommand = configJson.getJSONArray(name);

                    Integer compositeId = myVR.createComposite();

                    // A new Error is thrown here. It is not an Exception, so the catch below does
                    // not swallow it and it leaves loadConfiguration.
                    if (compositeId != 0) {
                        throw new Error("Street view composite id is not 0");
                    }

                    if (compositeId != -1) {
                        compositeIds.add(compositeId);
                        // The composite's command array is sent as one JSON string, and the
                        // engine's result text is only logged.
                        String result = myVR.execute(compositeId, jsonArrayCommand.toString());
                        CoreLog.debug(TAG, "Street view composite added with id: " + compositeId
                                + " at position: " + compositeIds.indexOf(compositeId) + " with result: " + result);
                    }
                }
            } catch (Exception e) {
                CoreLog.info(TAG, e.toString());
                return;
            }
        }

        for (int i = 0; i < names.length(); i++) {
            try {
                String name = names.getString(i); // name of composite

                if (StringUtil.isEqualIgnoreCase("compositeMiniMapView", name)) {
                    JSONArray jsonArrayCommand = configJson.getJSONArray(name);

                    Integer compositeId = myVR.createComposite();

                    // The mini map must get id 1, which matches index 1 used for it in
                    // onSurfaceChanged.
                    if (compositeId != 1) {
                        throw new Error("Mini map composite id is not 1");
                    }

                    if (compositeId != -1) {
                        compositeIds.add(compositeId);
                        String result = myVR.execute(compositeId, jsonArrayCommand.toString());
                        CoreLog.debug(TAG, "Mini map composite added with id: " + compositeId
                                + " at position: " + compositeIds.indexOf(compositeId) + " with result: " + result);
                    }
                }
            } catch (Exception e) {
                CoreLog.info(TAG, e.toString());
                return;
            }
        }

        onCompositesCreated();
    }

    /**
     * Places the mini map in the bottom right corner of the view, square, a third of its width.
     */
    private void onCompositesCreated() {
        // Integer division on the current layout width: a view 900 px wide gives a 300 by 300 mini
        // map at x = 600. A view that has not yet been laid out gives 0 for all three values.
        miniMapWidth = getWidth() / 3;
        miniMapHeight = miniMapWidth;
        miniMapX = getWidth() - miniMapWidth;
    }

    public int getMiniMapHeight() {
        return miniMapHeight;
    }

    public int getMiniMapWidth() {
        return miniMapWidth;
    }

    public int getMiniMapX() {
        return miniMapX;
    }

    @Override
    public void onCallback(final int id, final JSONObject options) {
        // Native callbacks are posted to the main handler so the listener can work with views; id
        // and options are passed on unchanged.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callbackListener.onCompositeMessage(id, options);
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        CoreLog.debug(TAG, "MyvrMapView: onSurfaceChanged() width: " + width + " height: " + height);

        // Windows are set only once the map is ready and composites exist, and exactly two
        // composites are required, otherwise an Error is thrown.
        if (mapReady && !compositeIds.isEmpty()) {

            if (compositeIds.size() != 2) {
                throw new Error("Composite ID count is not 2, something is wrong!");
            }

            // Composite 0 fills the whole view. Composite 1 gets the mini map rectangle stored at
            // load time, which is not recomputed from the new width and height.
            myVR.setCompositeWindow(compositeIds.get(0),
                    0, 0, this.getWidth(), this.getHeight());

            myVR.setCompositeWindow(compositeIds.get(1),
                    miniMapX, 0, miniMapWidth, miniMapHeight);
        }
    }

    @Override
    synchronized public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	// The superclass setup completes before the listener is told the surface is ready.
    	super.onSurfaceCreated(gl, config);

        if (surfaceCreatedListener != null) {
            surfaceCreatedListener.onSurfaceReady();
        }
    }

    public void setMyvrStreetViewCallbackListener(StreetViewCallback listener) {
        this.callbackListener = listener;
    }

    public void setMyvrStreetViewSurfaceCreatedListener(SurfaceCreatedListener listener) {
        this.surfaceCreatedListener = listener;
    }

    public interface StreetViewCallback {
        public void onCompositeMessage(final int id, final JSONObject options);
    }

    public interface SurfaceCreatedListener {
        public void onSurfaceReady();
    }
}
