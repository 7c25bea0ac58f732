/*
 * Embeds the native myVR map in a GLSurfaceView: the GL thread initializes it, creates composites
 * from a JSON configuration and renders them when onRender asks for a frame. Callers send JSON
 * commands to one composite or, with id -1, to all of them. Before the map is ready these commands
 * wait in queues, and the next ready call replays them in order. Native callbacks are re-posted to
 * mainHandler: POI clicks become event-bus posts plus a local broadcast, and camera updates become
 * CameraMoveListener calls. pendingCameraChanges drops move requests while an earlier move still
 * awaits its callback.
 */
package com.selvimex.core.android.map.myvr;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.droppin.showonmap.event.PoiClickHolder;
import com.selvimex.core.android.droppin.showonmap.event.ShowOnMapBase;
import com.selvimex.core.android.events.Bubble;
import com.selvimex.core.android.events.Zone;
import com.selvimex.core.android.poi.SearchTarget;
import com.selvimex.core.android.generic.animation.AnimationType;
import com.selvimex.core.android.map.BoundingBoxBuilder;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.map.MapTouchHandler;
import com.selvimex.core.android.map.MapSurface;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.util.DensityUtil;
import com.pelvoTo.mMap.jni.ICallbackReceiver;
import com.pelvoTo.mMap.jni.IRenderReceiver;
import com.pelvoTo.mMap.jni.myVR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyvrMapView extends GLSurfaceView implements //NOSONAR
        GLSurfaceView.Renderer,
        IRenderReceiver,
        ICallbackReceiver,
        MapSurface {

    /**
     * Keeps thread safety when accessing cameraOptionsById and compositeIds
     */
    private static final ReentrantLock compositeLock = new ReentrantLock();

    /**
     * Deferred work that flushPendingActions runs once; mainHandler runs that flush after each
     * surface creation, and addPendingAction skips an action equal to one already queued.
     */
    public interface PendingAction {
        void perform();
    }

    /**
     * A JSON command string bound to its target composite; compositeId -1 makes executeCommand
     * send it to every composite in compositeIds.
     */
    public static class NativeCommand {

        private String command;

        private int compositeId;

        public NativeCommand(int compositeId, String command) {
            this.command = command;
            this.compositeId = compositeId;
        }

        public String getCommand() {
            return command;
        }

        public int getCompositeId() {
            return compositeId;
        }
    }

    /**
     * Icon bitmap held while the map is not ready. It carries no composite id, so
     * flushQueuedCommands applies it to every composite present at flush time.
     */
    private class PendingBitmap {

        public PendingBitmap(int id, String name, Bitmap bitmap) {
            this.groupId = id;
            this.groupName = name;
            this.bitmap = bitmap;
        }

        public int groupId;

        public String groupName;

        public Bitmap bitmap;
    }

    /**
     * Last box produced by refreshBoundingBox; jumpToCurrentBoundingBox reads it right after
     * refreshing it.
     */
    private DisplayBoundingBox boundingBox;

    /**
     * Passed to myVR.initialize on each surface creation, so a change applies from the next
     * onSurfaceCreated.
     */
    protected String initialSettingsJson;

    /**
     * Notified from updateCameraPosition on the mainHandler thread; when null, camera updates are
     * stored without notification.
     */
    protected CameraMoveListener cameraMoveListener;

    /**
     * Posted to mainHandler by onSurfaceCreated so queued PendingActions run after native setup;
     * onPause removes it if it has not run yet.
     */
    protected Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flushPendingActions();
        }
    };

    /**
     * Native composite ids in creation order. onDrawFrame renders in this order and getPointAt
     * hit-tests in reverse.
     */
    protected volatile ArrayList<Integer> compositeIds = new ArrayList<Integer>();

    /**
     * Composites listed here are skipped by getPointAt and left out of
     * getNumberOfVisibleComposites and getVisibleComposites.
     */
    protected volatile ArrayList<Integer> hiddenCompositeIds = new ArrayList<Integer>();

    /**
     * Composite configuration JSON loaded by onSurfaceCreated. It is saved and restored with the
     * view state, so a recreated view rebuilds the same composites.
     */
    protected String configuration = null;

    protected int hotspotWidth;

    protected int hotspotHeight;

    protected int hotspotLeft;

    /**
     * The only region in which getPointAt reports composite 1; it is computed in onSurfaceCreated.
     */
    protected Rect hotspotRect;

    /**
     * True from the first event forwarded to native until the ACTION_UP that ends the gesture.
     */
    private boolean touchActive = false;

    /**
     * Set only at the end of onSurfaceCreated and cleared by onPause and surfaceDestroyed. While
     * it is false, commands are queued and draws and touches do nothing.
     */
    protected Boolean mapReady = false;

    private final Object mapLock = new Object(); // Guards mapReady, native state and the composite list

    /**
     * Commands issued while mapReady is false; flushQueuedCommands replays them in insertion order
     * and then clears them.
     */
    private Vector<NativeCommand> queuedCommands = new Vector<NativeCommand>();

    private Vector<PendingBitmap> queuedBitmaps = new Vector<PendingBitmap>();

    private MapTouchHandler gestureHandler;

    protected Handler mainHandler;

    /**
     * Latest camera state per composite id. loadConfiguration creates the entries and
     * updateCameraPosition fills them in.
     */
    protected Map<Integer, CameraPositionChangeOptions> cameraOptionsById;

    private BoundingBoxBuilder boundingBoxProvider;

    /**
     * Both flags turn true once initializeIconGroups has issued the icon group commands, and turn
     * false again in onPause. Until then, showSearchResults and showSplatters park their commands
     * in waitingCommands.
     */
    private boolean splattersReady;

    private boolean searchResultsReady;

    /**
     * Search-result and splatter commands held until icon groups exist. initializeIconGroups
     * drains them only when mapReady is true; otherwise they stay for a later call.
     */
    private Vector<NativeCommand> waitingCommands;

    // The key of this SparseBooleanArray is the compositeId and the value
    // is a boolean that is true if the camera is pending for a change and not yet was processed.
    private volatile SparseBooleanArray pendingCameraChanges;

    private Vector<PendingAction> pendingActions;

    public MyvrMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout editors skip GL and handler setup, so gestureHandler and mainHandler stay null in
        // edit mode.
        if(!isInEditMode()) {// NOSONAR
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            // reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 means
            // OpenGL ES 2.0; older devices get an ES 1 context.
            final boolean glES2 = info.reqGlEsVersion >= 0x20000;
            if (glES2) {
                setEGLContextClientVersion(2);
            } else {
                setEGLContextClientVersion(1);
            }
            setFocusableInTouchMode(true);

            if (CoreApplication.useRgb565Config()) {
                // Requests RGB565 with no alpha, a 16-bit depth buffer and an 8-bit stencil
                // buffer.
                setEGLConfigChooser(5, 6, 5, 0, 16, 8);
            } else {
                setEGLConfigChooser(true);
            }

            setRenderer(this);
            // Frames are drawn only on requestRender, which onRender calls for a known composite.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            gestureHandler = new MapTouchHandler(context, this);
            // A no-argument Handler binds to the constructing thread's looper, so re-posted native
            // callbacks and flushTask run on that thread.
            mainHandler = new Handler();
        }
        cameraOptionsById = new HashMap<Integer, CameraPositionChangeOptions>();
        boundingBoxProvider = new BoundingBoxBuilder();
        pendingCameraChanges = new SparseBooleanArray();
        // Seeds key 0 because the all-composites move paths change only existing keys; this way
        // composite 0 at least gets marked pending.
        pendingCameraChanges.put(0, false);
        pendingActions = new Vector<PendingAction>();
        waitingCommands = new Vector<NativeCommand>();
    }

    /**
     * Flips y to a bottom-left origin, finds the topmost composite under the point and forwards
     * the event to it. Touches outside every composite are dropped. Example: with view height
     * 1920, a touch at y 100 is sent as y 1820.
     */
    private void sendInputEvent(MotionEvent event, int type) {
        float x = event.getX();
        float y = getHeight() - event.getY();
        int id = getPointAt((int) x, (int) y);
        if (id != -1) {
            myVR.inputEvent(id, type, x, y, 0, 0, 0);
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this app process, under the
     * POI_CLICK action.
     */
    private void broadcastPoiClick(PoiClickOptions poiClickOptions) {
        Intent intent = new Intent();
        PoiClickOptions.writePoiClickOptionsToIntent(intent, poiClickOptions);
        intent.setAction("com.selvimex.core.android.map.myvr.POI_CLICK");
        CoreLog.debug("CORE_MYVR_MAP", "POI_CLICK_BROADCAST_ACTION sent");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * The lock covers only the map lookup; the options object is updated outside it. A composite
     * without an entry is ignored.
     */
    private void updateCameraPosition(int compositeId, JSONObject object) {
        try {
            compositeLock.lock();
            CameraPositionChangeOptions options;
            try {
                 options = cameraOptionsById.get(compositeId);
            } finally {
                 compositeLock.unlock();
            }

            if (options == null) {
                return;
            }

            // A missing key throws at that field. Fields set before it keep their new values, and
            // both the listener call and the pending-flag reset are skipped.
            options.setZoom(object.getDouble("zoom"));
            options.setLatitude(object.getDouble("latitude"));
            options.setLongitude(object.getDouble("longitude"));
            options.setAabbMinLatitude(object.getDouble("aabb-min-latitude"));
            options.setAabbMinLongitude(object.getDouble("aabb-min-longitude"));
            options.setAabbMaxLatitude(object.getDouble("aabb-max-latitude"));
            options.setAabbMaxLongitude(object.getDouble("aabb-max-longitude"));
            options.setZ(object.getDouble("z"));

            if (cameraMoveListener != null) {
                // The listener receives the pending flag as it was before this update clears it.
                // The flag is true only if the move was requested with pendingEventCallback true.
                cameraMoveListener.onCameraPositionChanged(compositeId, options, pendingCameraChanges.get(compositeId));
            }
            // Remove pending camera move
            pendingCameraChanges.put(compositeId, false);
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Runs the actions in insertion order, then removes them all, so each one runs once per flush.
     */
    private void flushPendingActions() {
        for (PendingAction action : pendingActions) {
            action.perform();
        }
        pendingActions.removeAllElements();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; the restored configuration is loaded at
        // the next onSurfaceCreated.
        Bundle bundle = (Bundle) state;
        String config = bundle.getString("configuration");
        configuration = config;
        super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
    }

    /**
     * Clearing the ready flags makes later search and splatter calls wait again for
     * initializeIconGroups. Removing mainHandler callbacks drops flushTask and any re-posted
     * native callbacks not yet run.
     */
    @Override
    public void onPause() {
        splattersReady = false;
        searchResultsReady = false;

        mainHandler.removeCallbacksAndMessages(null);

        myVR.unregisterCallbackReceiver(this);
        myVR.unregisterRenderer(this);
        // Teardown runs on the GL thread, under mapLock, so no executeCommand runs while
        // composites and the native instance are destroyed. It is queued before super.onPause
        // pauses that thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized(mapLock) {
                    mapReady = false;
                    mainHandler.removeCallbacksAndMessages(null);
                    destroyComposites();
                    destroyMapInstance();
                    CoreLog.debug("CORE_MYVR_MAP", "destroyInstance() and map launched");
                }
            }
        });
        super.onPause();
    }

    private void destroyMapInstance() {
        CoreLog.debug("CORE_MYVR_MAP", "Destroying map instance");
        myVR.destroy();
    }

    /**
     * initializeIconGroups runs here while mapReady is still false, so its commands go to
     * queuedCommands and replay once the surface is created; the call also reopens the search and
     * splatter paths.
     */
    @Override
    public void onResume() {
        myVR.registerRenderer(this);
        myVR.registerCallbackReceiver(this);

        initializeIconGroups();
        super.onResume();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state and the configuration string are stored under separate keys, which
        // onRestoreInstanceState reads back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putString("configuration", configuration);
        return bundle;
    }

    /**
     * Order matters here. The native instance is initialized before loadConfiguration creates
     * composites, and mapReady is set before initializeIconGroups. That way its commands execute
     * right after the queue is flushed instead of being queued again.
     */
    @Override
    public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Initialize native code
        CoreLog.debug("CORE_MYVR_MAP", "++++++ Surface created +++++");
        CoreLog.debug("CORE_MYVR_MAP", "is surface valid = " + mapReady);
        synchronized (mapLock) {

            myVR.registerAssetManager(this.getContext().getAssets());

            myVR.initialize(initialSettingsJson);

            // Register callback receiver
            myVR.registerCallbackReceiver(new ICallbackReceiver() {

                @Override
                public void onCallback(int compositeId, JSONObject options) {
                    CoreLog.debug("CORE_MYVR_MAP", options.toString());
                }
            });

            myVR.setCompositeWindow(-1, 0, 0, getWidth(), getHeight());

            // SYNCHRONOUS init
            if (configuration != null) {
                CoreLog.debug("CORE_MYVR_MAP", "onSurfaceCreated loading configuration");
                loadConfiguration(configuration);
            } else {
                CoreLog.debug("CORE_MYVR_MAP", "onSurfaceCreated. NOT loading configuration");
            }

            // Example: a 1080x1920 view gives a 270x640 hotspot starting at x 810, so the Rect is
            // (810, 0, 1080, 640).
            hotspotWidth = getWidth()/4;
            hotspotHeight = getHeight()/3;
            hotspotLeft = getWidth() - hotspotWidth;
            // Rect arguments are left, top, right, bottom, so this rectangle covers the view's
            // right quarter and y from 0 to height/3.
            hotspotRect = new Rect(hotspotLeft, 0, hotspotLeft + hotspotWidth, hotspotHeight);

            // Posted rather than run inline, so pending actions run on the mainHandler thread
            // instead of the GL thread.
            mainHandler.post(flushTask);
            mapReady = true;
            initializeIconGroups();
        }
    }

    /**
     * Resizes every composite to the current view size and posts a Zone event; the w and h
     * arguments are only logged. Nothing happens before the map is ready.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        if (mapReady) {
            for (Integer compositeId : compositeIds) {
                myVR.setCompositeWindow(compositeId, 0, 0, getWidth(), getHeight());
            }
            Zone zone = new Zone();
            CoreApplication.getEventBus().post(zone);
            CoreLog.debug("CORE_MYVR_MAP" ,"MyvrMapView: onSurfaceChanged() width: " + w + " height: " + h);
        }
    }

    /**
     * mapReady is cleared before the surface is torn down, so draws and touches stop and new
     * commands are queued. The gesture handler's state is then reset.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CoreLog.debug("CORE_MYVR_MAP", "++++++ Surface destroyed +++++");
        synchronized (mapLock) {
            mapReady = false;
        }
        super.surfaceDestroyed(holder);
        gestureHandler.resetGestureState();
    }

    /**
     * Renders every composite in compositeIds order, the reverse of getPointAt's hit-test order.
     */
    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        if (mapReady) {
            for (Integer compositeId : compositeIds) {
                myVR.render(compositeId);
            }
        }
    }

    /**
     * Redraw requests for unknown composites, or those made before the map is ready, are ignored.
     * Under RENDERMODE_WHEN_DIRTY this call is what makes onDrawFrame run.
     */
    @Override
    public void onRender(int compositeId) {
        if (mapReady && (compositeIds != null) && compositeIds.contains(compositeId)) {
            requestRender();
        }
    }

    /**
     * callbackId is used as the composite id, and a message without an action key is ignored.
     * Handling is posted to mainHandler, so a poiClicked or cameraPositionChange message without
     * options throws MapCommandError on that thread rather than the calling one.
     */
    @Override
    public void onCallback(final int callbackId, final JSONObject object) {
        try {
            String action = object.getString("action");
            // noCollision is tested on its own, ahead of the poiClicked / cameraPositionChange
            // chain.
            if ("noCollision".equals(action)) {
                mainHandler.post(() -> gestureHandler.notifyCleared());
            }

            if (action.equals("poiClicked")) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject clickedPoi = object.getJSONObject("options");
                            handlePoiClick(clickedPoi);
                        } catch (JSONException e) {
                            throw new MapCommandError("Fatal error: MyVR JSONObject does not include a valid action or options tag");
                        }
                    }
                });
            }
            else if (action.equals("cameraPositionChange")) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject cameraPos = object.getJSONObject("options");
                            updateCameraPosition(callbackId, cameraPos);
                        } catch (JSONException e) {
                            throw new MapCommandError("Fatal error: MyVR JSONObject does not include a valid action or options tag\n" + e.getMessage());
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * Forwards the first touch and the release to the native map and passes
     * every event on to the gesture handler.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Returns false before the map is ready, so the event is not consumed.
        if (!mapReady) {
            return false;
        }
        if (!touchActive) {
            // Only the first event of a gesture is forwarded as type 8. An ACTION_UP that is also
            // the first event is sent as 8 and then 7 in the same call.
            sendInputEvent(event, 8);
            touchActive = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && touchActive) {
            // The Bubble event is posted before the release is forwarded to native.
            Bubble bubble = new Bubble();
            CoreApplication.getEventBus().post(bubble);
            sendInputEvent(event, 7);
            touchActive = false;
        }
        gestureHandler.onTouchEvent(event);
        return true;
    }

    /**
     * With id -1 the command goes to every composite, but only the last composite's result is
     * returned, or null when there are none.
     */
    private String executeCommand(NativeCommand nativeCommand) {
        String result = null;
        synchronized(mapLock) {
            if (nativeCommand.getCompositeId() == -1) {
                // Loop through all composites
                for (Integer compositeId : compositeIds) {
                    result = myVR.execute(compositeId, nativeCommand.getCommand());
                }
            } else {
                // Just execute the command
                result = myVR.execute(nativeCommand.getCompositeId(), nativeCommand.getCommand());
            }
        }
        return result;
    }

    /**
     * Arguments arrive longitude first and are handed to the builder latitude first.
     */
    private void centerCamera(int compositeId, double longitude, double latitude, int zoom) {
        executeOrQueue(compositeId, MapViewJsonBuilder.buildSetPositionJson(latitude, longitude, zoom, true));
    }

    /**
     * Same argument swap as centerCamera, plus the lod and animate values.
     */
    private void animateCameraTo(int compositeId, double longitude, double latitude, int lod, int zoom, boolean animate) {
        executeOrQueue(compositeId, MapViewJsonBuilder.buildSetPositionJsonWithLod(latitude, longitude, lod, zoom, animate));
    }

    /**
     * Static, so assets can be registered without a view; onSurfaceCreated registers the view
     * context's assets again.
     */
    public static void setAssetNativeManager(AssetManager androidAssetManager) {
        myVR.registerAssetManager(androidAssetManager);
    }

    /**
     * Resets every recorded flag to false without removing keys, so later all-composite moves
     * still mark the same composites.
     */
    public void clearPendingCameraChanges() {
        if (pendingCameraChanges == null && pendingCameraChanges.size() == 0) {
            return;
        }
        for (int i = 0; i < pendingCameraChanges.size(); i++) {
            int key = pendingCameraChanges.keyAt(i);
            pendingCameraChanges.put(key,  false);
        }
    }

    /**
     * True if any recorded composite still awaits its camera callback; ids never put into the map
     * are not checked.
     */
    private boolean hasPendingCameraChanges() {
        for (int i = 0; i < pendingCameraChanges.size(); i++) {
            int compositeId = pendingCameraChanges.keyAt(i);
            if (isCameraPending(compositeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unparseable JSON is logged and leaves all state unchanged. Otherwise camera options are
     * reset, and each key starting with composite gets a new native composite, a fresh options
     * entry and its definition array executed on it. The first failing key stops the loop and
     * keeps the composites made so far.
     */
    public void loadConfiguration(String data) {
        CoreLog.debug("CORE_MYVR_MAP", "Loading myvr configuration: " + data);

        JSONObject jobj = null;

        try {
            jobj = new JSONObject(data);
        } catch (Exception e) {
            CoreLog.info("CORE_MYVR_MAP", e.toString());
            return;
        }

        compositeLock.lock();
        try {
            cameraOptionsById.clear();

            // Iterate through the composites.
            JSONArray tags = jobj.names();

            for (int i = 0; i < tags.length(); i++) {
                try {
                    String name = tags.getString(i);
                    if (name.startsWith("composite")) {

                        // Valid composite tag found, tags containing composite definition
                        JSONArray compDef = jobj.getJSONArray(name);

                        // A result of -1 is treated as failure, and nothing is registered or
                        // executed for this key.
                        Integer compId = myVR.createComposite();

                        if (compId != -1) {
                            compositeIds.add(compId);
                            CameraPositionChangeOptions compPosOpt = new CameraPositionChangeOptions();
                            cameraOptionsById.put(compId, compPosOpt);

                            CoreLog.debug("CORE_MYVR_MAP", "mCameraPositionChangeOptions size: " + cameraOptionsById.size());
                            String result = myVR.execute(compId, compDef.toString());
                            CoreLog.debug("CORE_MYVR_MAP", "Composite added with id: " + compId + " at position: " + compositeIds.indexOf(compId) + " with result: " + result);
                        }
                    }
                } catch (Exception e) {
                    CoreLog.info("CORE_MYVR_MAP", e.toString());
                    return;
                }
            }
        } finally {
            compositeLock.unlock();
        }
    }

    /**
     * Moves all composites without a pending callback, so every flag it writes is false.
     */
    public void moveCamera(final double longitude, final double latitude, int zoom) {
        moveCompositeCamera(-1, longitude, latitude, zoom, false);
    }

    /**
     * A move is dropped while its target is pending. For a single composite its flag becomes
     * pendingEventCallback; for -1 every recorded key gets that value and one command goes to all
     * composites. Example: moving composite 2 with true sets its flag, and later moves to 2 are
     * ignored until updateCameraPosition clears it.
     */
    public void moveCompositeCamera(int compositeId, double longitude, double latitude, final int zoom, boolean pendingEventCallback) {
        if (compositeId != -1) {
            if(!isCameraPending(compositeId)) {
                pendingCameraChanges.put(compositeId, pendingEventCallback);
                centerCamera(compositeId, longitude, latitude, zoom);
            }
        } else {
            // Don't do anything if any composite has pending changes
            if(!hasPendingCameraChanges()) {
                // All camera moves will have a pending event callback
                for (int i = 0; i < pendingCameraChanges.size(); i++) {
                    int key = pendingCameraChanges.keyAt(i);
                    pendingCameraChanges.put(key, pendingEventCallback);
                }
                centerCamera(compositeId, longitude, latitude, zoom);
            }
        }
    }

    public void moveCameraToLocationDefault(Location location, boolean pendingEventCallback) {
        moveCameraToZoom(location.getLongitude(), location.getLatitude(), 1000, 15, pendingEventCallback);
    }

    public void moveCameraToDefaultZoom(double longitude, double latitude, boolean pendingEventCallback) {
        moveCameraToZoom(longitude, latitude, 1000, 15, pendingEventCallback);
    }

    /**
     * zoomOrDefault turns a zoom of 0 or less into 15.
     */
    public void moveCameraToLocation(Location location, int zoomLevel, boolean pendingEventCallback) {
        moveCameraToZoom(location.getLongitude(), location.getLatitude(), 1000, zoomOrDefault(zoomLevel), pendingEventCallback);
    }

    public void moveCameraToZoomOrDefault(final double longitude, final double latitude, final int zoomLevel, boolean pendingEventCallback) {
        moveCameraToZoom(longitude, latitude, 1000, zoomOrDefault(zoomLevel), pendingEventCallback);
    }

    /**
     * The location and coordinate movers above all end here with id -1, so they obey the
     * any-pending check and always animate.
     */
    public void moveCameraToZoom(double longitude, double latitude, int lod, int zoom, boolean pendingEventCallback) {
        moveCompositeCameraTo(-1, longitude, latitude, lod, zoom, pendingEventCallback, true);
    }

    /**
     * Same pending rules as moveCompositeCamera, but the position command also carries lod and the
     * animate flag.
     */
    public void moveCompositeCameraTo(int compositeId, double longitude, double latitude, int lod, int zoom, boolean pendingEventCallback, boolean animate) {
        if (compositeId != -1) {
            if(!isCameraPending(compositeId)) {
                pendingCameraChanges.put(compositeId, pendingEventCallback);
                animateCameraTo(compositeId, longitude, latitude, lod, zoom, animate);
            }
        } else {
            // Don't do anything if any composite has pending changes
            if(!hasPendingCameraChanges()) {
                // All camera moves will have a pending event callback
                for (int i = 0; i < pendingCameraChanges.size(); i++) {
                    int key = pendingCameraChanges.keyAt(i);
                    pendingCameraChanges.put(key, pendingEventCallback);
                }
                animateCameraTo(compositeId, longitude, latitude, lod, zoom, animate);
            }
        }
    }

    public void moveCameraToWaypoint(Waypoint wp, boolean pendingEventCallback) {
        moveCompositeCameraTo(-1, wp.getLongitude(), wp.getLatitude(), 1000, 15, pendingEventCallback, true);
    }

    /**
     * Writes into pendingCameraChanges, so true makes isCameraPending report the composite as
     * pending, and moves to it are dropped until a camera callback resets the flag.
     */
    @Override
    public void setHighlighted(int compositeId, boolean value) {
        pendingCameraChanges.put(compositeId, value);
    }

    private void resetPoiState() {
    }

    /**
     * Hides the route POI groups.
     */
    public void showPoiRouteGroups() {
        hidePoiGroup("PoiGroupRoute");
        hidePoiGroup("PoiGroupRouteStart");
        hidePoiGroup("PoiGroupRouteEnd");
        hidePoiGroup("PoiGroupRouteVia");
    }

    /**
     * Hides the company, person and location POI groups.
     */
    public void showPoiContactGroups() {
        hidePoiGroup("PoiGroupCompany");
        hidePoiGroup("PoiGroupPerson");
        hidePoiGroup("PoiGroupLocation");
    }

    /**
     * Example: 0 and -3 give 15, and 12 stays 12.
     */
    private int zoomOrDefault(int zoom) {
        return zoom <= 0 ? 15 : zoom;
    }

    /**
     * Checks visible composites from last created to first and returns the first hit, or -1.
     * Composite 1 is hit only inside hotspotRect, while any other composite accepts points within
     * the view, with y up to and including the height. Because sendInputEvent flips y, the hotspot
     * for touches is the lower-right part of the screen.
     */
    @Override
    public int getPointAt(int x, int y) {
        for (int i = compositeIds.size() - 1; i >= 0; i--) {
            int compositeId = compositeIds.get(i);
            // Return first enabled composite. If the renderer respects depth the results should be correct
            if (!isCompositeHidden(compositeId)) {
                if (compositeId == 1) {
                    if (hotspotRect.contains(x, y)) {
                        return compositeId;
                    }
                } else {
                    // Just assume that the composite is the same size as the view
                    if (x >= 0 && x < getWidth() && y >= 0 && y <= getHeight()) {
                        return compositeId;
                    }
                }
            }
        }
        CoreLog.info("CORE_MYVR_MAP", String.format("Failed to find composite id for coordinate %d,%d", x, y));
        return -1;
    }

    /**
     * An action equal to one already queued is ignored, so adding it twice still runs it once per
     * flush.
     */
    public void addPendingAction(PendingAction pendingAction) {
        for (PendingAction action : pendingActions) {
            if (action.equals(pendingAction)) {
                return;
            }
        }
        pendingActions.add(pendingAction);
    }

    public void setInitialSettingsJson(String initialSettingsJson) {
        this.initialSettingsJson = initialSettingsJson;
    }

    /**
     * Only stores the value; it is loaded at the next onSurfaceCreated.
     */
    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public String getInitialSettingsJson() {
        return initialSettingsJson;
    }

    public void setMapTouchEventListener(MapTouchListener mapTouchListener) {
        // The listener becomes gestureHandler's long-press listener.
        gestureHandler.setLongPressListener(mapTouchListener);
    }

    public void removePendingAction(PendingAction pendingAction) {
        pendingActions.remove(pendingAction);
    }

    protected boolean isCompositeHidden(int compositeId) {
        return hiddenCompositeIds.contains(compositeId);
    }

    public boolean isCameraPending(int compositeId) {
        // SparseBooleanArray.get returns false for absent keys, so a composite never recorded is
        // not pending.
        return pendingCameraChanges.get(compositeId);
    }

    public synchronized boolean isMapReady() {
        return mapReady;
    }

    public int getNumberOfVisibleComposites() {
        int visible = 0;
        for (Integer compositeId : compositeIds) {
            if (!hiddenCompositeIds.contains(compositeId)) {
                visible++;
            }
        }
        return visible;
    }

    public ArrayList<Integer> getVisibleComposites() {
        // Returns a new list that keeps creation order.
        ArrayList<Integer> list = new ArrayList<>();
        for (Integer compositeId : compositeIds) {
            if (!hiddenCompositeIds.contains(compositeId)) {
                list.add(compositeId);
            }
        }
        return list;
    }

    /**
     * All eight keys are required, and any missing one becomes a MapCommandError. The three
     * drop-pin groups post a PoiClickHolder and the drop-pin center posts ShowOnMapBase. Every
     * click, whatever its group, is then broadcast locally.
     */
    public void handlePoiClick(JSONObject poiOptions) {
        try {
            boolean cluster = poiOptions.getBoolean("cluster");
            String data = poiOptions.getString("data");
            String groupName = poiOptions.getString("group");
            int id = poiOptions.getInt("id");
            String name = poiOptions.getString("name");
            int state = poiOptions.getInt("state");
            Double latitude = poiOptions.getDouble("latitude");
            Double longitude = poiOptions.getDouble("longitude");
            CoreLog.warn("CORE_MYVR_MAP", "broadcasting clicks on group: %s, latitude: %s, longitude: %s, id: %s, data: %s",
                    groupName, latitude, longitude, id, data);
            PoiClickOptions options = new PoiClickOptions(cluster, data, groupName, id, name, state, latitude, longitude);
            switch (groupName) {
                case "PoiGroupDropPinCompany":
                case "PoiGroupDropPinWikipedia":
                case "PoiGroupDropPinTip":
                    CoreApplication.getEventBus().post(new PoiClickHolder(options));
                    break;
                case "PoiGroupDropPinCenter":
                    CoreApplication.getEventBus().post(new ShowOnMapBase());
                default:
            }
            broadcastPoiClick(options);
        } catch (JSONException e) {
            throw new MapCommandError("MyvrMapView: Poi click options are invalid");
        }
    }

    public CameraPositionChangeOptions getCameraPositionChangeOptions() {
        // Returns composite 0's options, or null if no composite with id 0 exists.
        return getCameraOptions(0);
    }

    public ArrayList<Integer> getCompositeIds() {
        // Returns the live list, not a copy, so a caller's changes affect this view.
        return compositeIds;
    }

    /**
     * Destroys each native composite and empties the id list; cameraOptionsById keeps its entries
     * until the next loadConfiguration clears them.
     */
    public void destroyComposites() {
        CoreLog.debug("CORE_MYVR_MAP", "Destroying map composites");
        for (Integer compositeId : compositeIds) {
            myVR.destroyComposite(compositeId);
        }
        compositeIds.clear();
    }

    /**
     * When ready, older queued commands and bitmaps are flushed first, so commands reach native in
     * call order. Otherwise the command is queued and null is returned.
     */
    public synchronized String executeOrQueue(int compositeId, String command) {
        String str = null;

        synchronized (mapLock) {
            if(mapReady) {
                flushQueuedCommands();
                str = executeCommand(new NativeCommand(compositeId, command));
            } else {
                synchronized (queuedCommands) {
                    queuedCommands.add(new NativeCommand(compositeId, command));
                }
            }
        }

     return str;
    }

    public synchronized String execute(String command) {
        // Id -1 sends the command to every composite.
        return executeOrQueue(-1, command);
    }

    /**
     * Does nothing before the map is ready. Commands replay in order, each queued bitmap is set on
     * every current composite, and both queues are then emptied.
     */
    public void flushQueuedCommands() {
        if(mapReady) {
            synchronized (queuedCommands) {
                for(NativeCommand command : queuedCommands) {
                    executeCommand(command);
                }
                queuedCommands.removeAllElements();
            }

            synchronized (queuedBitmaps) {
                for(PendingBitmap bitmap : queuedBitmaps){
                    // It should contain all composites
                    for (Integer compositeId : compositeIds) {
                        myVR.setPOIGroupBitmap(compositeId, bitmap.groupId, bitmap.groupName, bitmap.bitmap);
                    }
                }
                queuedBitmaps.removeAllElements();
            }
        }
    }

    /**
     * When ready, id -1 sets the bitmap on every composite and any other id sets it on that
     * composite alone. When not ready, the id is dropped and the bitmap waits in queuedBitmaps.
     */
    public synchronized void queuePoiGroupBitmap(int compositeId, int groupId, String groupName, Bitmap bitmap){
        if(mapReady) {
            flushQueuedCommands();
            if(compositeId == -1) {
                // It should contain all composites
                for (Integer compositeId1 : compositeIds) {
                    myVR.setPOIGroupBitmap(compositeId1, groupId, groupName, bitmap);
                }
            } else {
                myVR.setPOIGroupBitmap(compositeId, groupId, groupName, bitmap);
            }
        }
        else {
            // Queued bitmaps are later applied to all composites
            queuedBitmaps.add(new PendingBitmap(groupId, groupName, Bitmap.createBitmap(bitmap)));
        }
    }

    public CameraPositionChangeOptions getCameraOptions(int compositeId) {
        return cameraOptionsById.get(compositeId);
    }

    /**
     * Sets bounding box from current camera.
     */
    public void jumpToCurrentBoundingBox() {
        // The box comes from boundingBoxProvider.defaultBounds(), is kept in boundingBox, and all
        // composites jump to it.
        refreshBoundingBox();
        this.execute(MapViewJsonBuilder.buildBoundingBoxJson(boundingBox, AnimationType.JUMP));
    }

    public void setBoundingBox(DisplayBoundingBox boundingBox) {
        this.moveToBoundingBox(boundingBox, AnimationType.JUMP);
    }

    public void moveToBoundingBox(DisplayBoundingBox boundingBox, AnimationType animationType) {
        // Sent to every composite.
        this.execute(MapViewJsonBuilder.buildBoundingBoxJson(boundingBox, animationType));
    }

    public void refreshBoundingBox() {
        boundingBox = boundingBoxProvider.defaultBounds();
    }


    public void setCameraMoveListener(CameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public synchronized void setPoiGroupIcon(int id, String name, Bitmap bitmap) {
        queuePoiGroupBitmap(-1, id, name, bitmap);
    }

    /**
     * Issues eighteen icon-group commands to all composites, which are queued if the map is not
     * ready, and reopens the search and splatter paths. Only when the map is ready are the parked
     * waitingCommands run, directly and in order.
     */
    public void initializeIconGroups() {
        DensityUtil.Density density = DensityUtil.getDensity(DensityUtil.Density.HDPI);
        final MapIconCommands icons = new MapIconCommands(density);
        execute(icons.getSplatterGroupCommand());
        execute(icons.getCompanyGroupCommand());
        execute(icons.getPersonGroupCommand());
        execute(icons.getLocationGroupCommand());
        execute(icons.getStationGroupCommand());
        execute(icons.getGpsGroupCommand());
        execute(icons.getLongHoldGroupCommand());
        execute(icons.getRouteGroupCommand());
        execute(icons.getRouteStartGroupCommand());
        execute(icons.getRouteEndGroupCommand());
        execute(icons.getRouteViaGroupCommand());
        execute(icons.getPublicRouteStartGroupCommand());
        execute(icons.getPublicRouteEndGroupCommand());
        execute(icons.getDropPinCenterGroupCommand());
        execute(icons.getDropPinCompanyGroupCommand());
        execute(icons.getDropPinTipGroupCommand());
        execute(icons.getDropPinWikipediaGroupCommand());
        execute(icons.getSelectedGroupCommand());

        splattersReady = true;
        searchResultsReady = true;
        if(mapReady) {
            synchronized (waitingCommands) {
                for (NativeCommand command : waitingCommands) {
                    executeCommand(command);
                }
                waitingCommands.removeAllElements();
            }
        }
    }

    /**
     * Until initializeIconGroups has run since the last pause, the command is parked for all
     * composites and nothing is executed.
     */
    public void showSearchResults(List<? extends SearchResult> searchResults) {
        String searchResultCommand = MapIconCommands.getSearchResultsCommand(searchResults);

        if(searchResultsReady) {
            String str = execute(searchResultCommand);
            CoreLog.debug("CORE_MYVR_MAP", "showSearchResult. execute result: " + str);
        } else {
            waitingCommands.add(new NativeCommand(-1, searchResultCommand));
            CoreLog.debug("CORE_MYVR_MAP", "showSearchResult : Waiting for icon groups initialization");
        }
    }

    /**
     * Unlike search results and splatters, this command is never parked; it goes straight to
     * executeOrQueue.
     */
    public void showSinglePoi(SearchTarget searchTarget) {
        String singleIconCommand = MapIconCommands.getCompanyLocationCommand(searchTarget);
        String str = execute(singleIconCommand);
        CoreLog.debug("CORE_MYVR_MAP", "showSinglePOIOnMap. execute result: " + str);
    }

    public void showSplatters(List<CompanySplatter> compSplatters) {
        String str = MapIconCommands.getSplattersCommand(compSplatters);

        if(splattersReady) {
            str = execute(str);
            CoreLog.debug("CORE_MYVR_MAP", "showSplattersOnMap. execute result: " + str);
        } else {
            waitingCommands.add(new NativeCommand(-1, str));
            CoreLog.debug("CORE_MYVR_MAP", "showSplattersOnMap : Waiting for icon groups initialization");
        }

    }

    /**
     * Sends the GPS marker command and then the GPS icon command to all composites.
     */
    public void showLocation(Location location) {
        String myLocationCommand = MapIconCommands.getGpsMarkerCommand(location);
        execute(myLocationCommand);
        String targetLocationCommand = MapIconCommands.getGpsIconCommand(location);
        execute(targetLocationCommand);
    }

    public void hidePoiGroup(String groupName) {
        // Removes that group's icons on every composite.
        execute(MapIconCommands.getRemoveIconsCommand(groupName));
    }

    public void clearAllPoiGroups() {
        execute(MapIconCommands.clearPoiGroupsCommand());
        execute(MapIconCommands.clearPoisCommand());
        resetPoiState();
    }

    /**
     * pending is true when the update answers a move requested with pendingEventCallback true.
     */
    public interface CameraMoveListener {
        void onCameraPositionChanged(int compositeId, CameraPositionChangeOptions options, boolean pending);
    }

    /**
     * Given to gestureHandler as its long-press listener through setMapTouchEventListener.
     */
    public interface MapTouchListener {
        void onDrag(float x, float y);

        void onRelease();
    }
}
