/*
 * Static Java side of a bridge to the native libraries loaded at class initialisation, exposing
 * native calls for composites, rendering, input, commands and POI bitmaps. The static entry points
 * callBack, renderCallback, getDataSource, getAsset, getStyleID and getStyle answer from Java-side
 * registries. Those registries hold only weak references, so a listener, source, engine or asset
 * manager stays usable only while its owner keeps a strong reference. Callback receivers,
 * renderers and data sources live in lists, each guarded by synchronizing on that list. The nested
 * command builders turn chained options into a JSON string of the form {command: {options}}, which
 * is sent through execute.
 */
package com.pelvoTo.mMap.jni;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class myVR {

    private static final String TAG = "mMapJni";

    // input event types
    public static final int ALL = -1;
    public static final int SINGLE_TAP_EVENT = 1;
    public static final int DOUBLE_TAP_EVENT = 2;
    public static final int MOVE_EVENT = 3;
    public static final int ZOOM_EVENT = 4;
    public static final int ROTATE_EVENT = 5;
    public static final int TILT_EVENT = 6;
    public static final int NO_CONTACT_EVENT = 7;
    public static final int CONTACT_EVENT = 8;

    /**
     * Only one engine is held; registering another replaces it.
     */
    private static WeakReference<IStyleEngine> styleEngine;

    /**
     * When this is unset or the manager has been collected, getAsset returns null.
     */
    private static WeakReference<AssetManager> assetManager;
    static {
        // If any library fails to load, the error is caught and class initialisation still
        // completes. A later call to a native method whose library is not loaded then throws
        // UnsatisfiedLinkError.
        try
        {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("mMap");
            System.loadLibrary("mMapJni");
        }
        catch (java.lang.UnsatisfiedLinkError e)
        {
            String msg = String.format("Could not load libmMapJni.so: %s", e.toString());
        }
    }

    public static native int getVersion();
    public static native void initialize(String databaseLocation);
    public native static void setCompositeWindow(int compositeID, int x, int y, int width, int height);
    public native static int createComposite();
    public native static boolean destroyComposite(int compositeID);
    public native static void destroy();
    public native static void render(int compositeID);
    public native static int prepareRenderThreadChange();
    public native static void onRenderThreadChanged(int compositeId);
    private native static boolean setPOIGroupBitmapImpl(int compositeID, int poiGroupID, String texName, int[] texMap, int width, int height, int channels);
    public native static void memoryWarning();
    public native static void inputEvent(int compositeID, int index, float x, float y, float x2, float y2, float scale);
    /**
     * Calls the native execute with waitForCompletion set to false.
     */
    public static String execute(int compositeID, String command) {
        return execute(compositeID, command, false);
    }
    public native static String execute(int compositeID, String command, boolean waitForCompletion);

    /**
     * Cleared references are never pruned from these lists; iteration simply skips them.
     */
    private static final List<WeakReference<ICallbackReceiver>> receivers;
    private static final List<WeakReference<IRenderReceiver>> renderers;
    private static final List<WeakReference<IDataSource>> dataSources;

    private native static void registerJavaDataSource(String name, String[] protocols, boolean saveToCahce, int numberOfThreads);

    static {
        receivers = new ArrayList<WeakReference<ICallbackReceiver>>();
        renderers = new ArrayList<WeakReference<IRenderReceiver>>();
        dataSources = new ArrayList<WeakReference<IDataSource>>();
    }

    /**
     * Replaces any earlier engine; the new one is held only weakly.
     */
    public static void registerStyleEngine(IStyleEngine newEngine) {
        styleEngine = new WeakReference<IStyleEngine>(newEngine);
    }
    /**
     * Arguments are forwarded by position, so compositeID arrives as the engine's baseStyleID and
     * inStyle as its layerID.
     */
    public static int getStyleID(int compositeID, int inStyle, String attribute, String operator) {
        // -1 and "" below mean no engine is registered or it has been collected.
        IStyleEngine engine = styleEngine != null ? styleEngine.get() : null;
        if (engine != null) {
            return engine.getStyleID(compositeID, inStyle, attribute, operator);
        } else {
            return -1;
        }
    }

    public static String getStyle(int styleID) {
        IStyleEngine engine = styleEngine != null ? styleEngine.get() : null;
        if (engine != null) {
            return engine.getStyle(styleID);
        } else {
            return "";
        }
    }

    /**
     * Duplicates are not checked, so a receiver registered twice gets each callback twice.
     */
    public static void registerCallbackReceiver(ICallbackReceiver receiver) {
        synchronized (receivers) {
            receivers.add(new WeakReference<ICallbackReceiver>(receiver));
        }
    }

    /**
     * Matches by identity and removes only the first match. The break is required, because
     * continuing a for-each loop after remove would throw ConcurrentModificationException.
     */
    public static void unregisterCallbackReceiver(ICallbackReceiver toRemove) {
        synchronized (receivers) {
            for (WeakReference<ICallbackReceiver> receiver : receivers)
                if (receiver.get() == toRemove) {
                    receivers.remove(receiver);
                    break;
                }
        }
    }

    /**
     * As with callback receivers, duplicates are kept and each one is notified.
     */
    public static void registerRenderer(IRenderReceiver renderer) {
        synchronized (renderers) {
            renderers.add(new WeakReference<>(renderer));
        }
    }

    public static void registerAssetManager(AssetManager assetManager) {
        myVR.assetManager = new WeakReference<>(assetManager);
    }

    /**
     * Removes only the first identical entry. The break avoids ConcurrentModificationException
     * from the for-each iterator.
     */
    public static void unregisterRenderer(IRenderReceiver toRemove) {
        synchronized (renderers) {
            for (WeakReference<IRenderReceiver> renderer : renderers)
                if (renderer.get() == toRemove) {
                    renderers.remove(renderer);
                    break;
                }
        }
    }

    /**
     * The source is added to the Java list before the native registration, and that registration
     * runs outside the lock. Name, protocols, cache flag and thread count are read once here for
     * the native side. getDataSource, by contrast, calls protocols() again on every lookup.
     */
    public static void registerDataSource(IDataSource source) {
        synchronized (dataSources) {
            dataSources.add(new WeakReference<IDataSource>(source));
        }
        registerJavaDataSource(source.name(), source.protocols(), source.saveToCahce(), source.numberOfThreads());
    }

    public static IDataSource getDataSource(String url) {
        synchronized (dataSources) {
            for (WeakReference<IDataSource> source : dataSources) {
                IDataSource sourceImpl = source.get();
                if (sourceImpl != null) {
                    for (String protoc : sourceImpl.protocols()) {
                        if (url.startsWith(protoc)) {
                            return sourceImpl;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the asset's bytes, or null if no manager is available, open or read throws
     * IOException, or available() reports 0 right after open.
     */
    public static byte[] getAsset(String name) {
        if (assetManager != null && assetManager.get() != null) {
            AssetManager am = assetManager.get();
            try {
                InputStream stream = am.open(name);
                // The buffer size is fixed by available(); any bytes beyond that count are not
                // read.
                byte[] data = new byte[stream.available()];
                if (data.length == 0) {
                    return null;
                }

                int read = 0;
                int pos = 0;
                // read may return fewer bytes than asked, so pos advances until the buffer is full
                // or read returns -1. If end of stream comes early, the remaining elements stay 0.
                while(read != -1 && pos < data.length) {
                    read = stream.read(data, pos, data.length - pos);
                    if (read != -1) {
                        pos += read;
                    }
                }

                stream.close();
                return data;
            } catch (IOException e) {
                String msg = String.format("Error while reading file from Android assets: %s", e.toString());
            }
        }
        return null;
    }

    /**
     * results is parsed once per live receiver, so each receiver gets its own JSONObject.
     * Malformed JSON means no receiver is called. Receivers run while the receivers lock is held.
     * Because the lock is reentrant, a receiver that registers or unregisters from inside
     * onCallback changes the list mid-iteration and triggers ConcurrentModificationException.
     */
    public static void callBack(int id, String results) {
        synchronized (receivers) {
            for (WeakReference<ICallbackReceiver> receiver : receivers) {
                ICallbackReceiver impl = receiver.get();
                if (impl != null) {
                    try {
                        JSONObject json = new JSONObject(results);
                        impl.onCallback(id, json);
                    } catch (JSONException e) {
                        String msg = "Got an exception while executing a callback from JNI : " + e.getMessage();
                    }
                }
            }
        }
    }

    /**
     * Renderers are called in registration order while the renderers lock is held, so
     * registerRenderer from another thread blocks until every onRender has returned.
     */
    public static void renderCallback(int compositeId) {
        synchronized (renderers) {
            for (WeakReference<IRenderReceiver> renderer : renderers) {
                IRenderReceiver impl = renderer.get();
                if (impl != null) {
                    impl.onRender(compositeId);
                }
            }
        }
    }

    /**
     * The self-referencing type parameter lets every addOption return the concrete subclass, so
     * chained calls still reach that subclass's execute. The unchecked casts rely on each subclass
     * passing itself as T.
     */
    private static abstract class BaseCommand<T extends BaseCommand<T>> {

        protected static String TAG = "BaseCommand";

        protected JSONObject mJsonObject;
        protected String mCommand;

        public BaseCommand(String command) {
            mCommand = command;
            mJsonObject = new JSONObject();
        }

        /**
         * Putting an existing key overwrites its earlier value. If put throws, the exception is
         * caught and the builder is returned without the option.
         */
        public T addOption(String key, int value) {
            try {
                mJsonObject.put(key, value);
            } catch (JSONException e) {
                String msg = String.format("Error while adding option (%s, %d) to CompositeCommand: %s", key, value, e.toString());
            }
            return (T) this;
        }

        public T addOption(String key, String value) {
            try {
                mJsonObject.put(key, value);
            } catch (JSONException e) {
                String msg = String.format("Error while adding option (%s, %s) to CompositeCommand: %s", key, value, e.toString());
            }
            return (T) this;
        }

        /**
         * A NaN or infinite value makes put throw JSONException, so such an option is silently
         * left out.
         */
        public T addOption(String key, double value) {
            try {
                mJsonObject.put(key, value);
            } catch (JSONException e) {
                String msg = String.format("Error while adding option (%s, %f) to CompositeCommand: %s", key, value, e.toString());
            }
            return (T) this;
        }

        public T addOption(String key, boolean value) {
            try {
                mJsonObject.put(key, value);
            } catch (JSONException e) {
                String msg = String.format("Error while adding option (%s, %b) to CompositeCommand: %s", key, value, e.toString());
            }
            return (T) this;
        }

        public T addOption(String key, JSONObject object) {
            try {
                mJsonObject.put(key, object);
            } catch (JSONException e) {
                String msg = String.format("Error while adding option (%s, %s) to CompositeCommand: %s", key, object.toString(), e.toString());
            }
            return (T) this;
        }

        public T addOption(String key, JSONArray object) {
            try {
                mJsonObject.put(key, object);
            } catch (JSONException e) {
                String msg = String.format("Error while adding option (%s, %b) to CompositeCommand: %s", key, object.toString(), e.toString());
            }
            return (T) this;
        }

        /**
         * Wraps the options under the command name. For example, command "cmd" with addOption("a",
         * 1) yields {"cmd":{"a":1}}. It returns null only if put throws.
         */
        protected String generate() {
            try {
                JSONObject object = new JSONObject();
                object.put(mCommand, mJsonObject);
                return object.toString();
            } catch (JSONException e) {
                String msg = String.format("Error while generating CompositeCommand: %s", e.toString());
            }
            return null;
        }

        /**
         * Lets one builder be reused; options from the previous command are dropped.
         */
        public void reset(String command) {
            mCommand = command;
            mJsonObject = new JSONObject();
        }

        /**
         * If the string fails to parse, the current options stay unchanged.
         */
        public void set(String json) {
            try {
                set(new JSONObject(json));
            } catch (JSONException e) {
                String msg = String.format("Error while setting command String: %s", e.toString());
            }
        }

        /**
         * Stores the caller's object by reference, so later addOption calls also modify that
         * object.
         */
        public void set(JSONObject jsonObject) {
            mJsonObject = jsonObject;
        }

        //String representation
        @Override
        public String toString() {
            // Can return null when generate fails.
            return generate();
        }

    }

    public static class CompositeCommand extends BaseCommand<CompositeCommand> {

        public CompositeCommand(String command) {
            super(command);
            TAG = CompositeCommand.class.getSimpleName();
        }

        /**
         * Returns the native result, or null without calling native code if generation failed.
         */
        public String execute(int compositeID) {
            String json = generate();
            if(json != null) {
                return myVR.execute(compositeID, json);
            } else {
                return null;
            }
        }

    }

    public static class LayerCommand extends BaseCommand<LayerCommand> {

        public LayerCommand(String command) {
            super(command);
            TAG = LayerCommand.class.getSimpleName();
        }

        /**
         * Embeds the generated command as a string under "query", not as a nested object, together
         * with the layer id and "execute-on-hidden" set to true. With layer 5 and command
         * {"cmd":{}}, the sent text is
         * {"executeOnLayer":{"id":5,"query":"{\"cmd\":{}}","execute-on-hidden":true}}. It returns
         * null if generation or a put fails.
         */
        public String execute(int compositeID, int layerID) {
            try {
                JSONObject compositeObject = new JSONObject();
                JSONObject executeOnLayerObject = new JSONObject();

                String query = generate();
                if (query != null) {
                    executeOnLayerObject.put("id", layerID);
                    executeOnLayerObject.put("query", query);
                    executeOnLayerObject.put("execute-on-hidden", true);
                    compositeObject.put("executeOnLayer", executeOnLayerObject);
                    return myVR.execute(compositeID, compositeObject.toString());
                }
            } catch (JSONException e) {
                String msg = String.format("Error while generating CompositeCommand: %s", e.toString());
            }
            return null;
        }

    }

    /**
     * Bitmap.getPixels yields 0xAARRGGBB ints. The loop swaps the red and blue bytes in place, so
     * 0xFF112233 becomes 0xFF332211. channels is 3 when the bitmap has no alpha, but the array
     * still carries four bytes per pixel.
     */
    public static boolean setPOIGroupBitmap(int compositeID, int poiGroupID, String texName, Bitmap bitmap) {
        int channels = bitmap.hasAlpha() ? 4 : 3;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int id = width * i + j;
                // Shifts bind tighter than &, so each channel is shifted down first and then
                // masked. The mask also drops the sign bits that >> copies in for pixels whose
                // alpha is 0x80 or more.
                int alpha = pixels[id] >> 24 & 0xFF;
                int red   = pixels[id] >> 16 & 0xFF;
                int green = pixels[id] >> 8  & 0xFF;
                int blue  = pixels[id]       & 0xFF;
                pixels[id] = alpha << 24 |  blue  << 16
                           | green << 8  |  red;
            }
        }
        return setPOIGroupBitmapImpl(compositeID, poiGroupID, texName, pixels, width, height, channels);
    }

}
