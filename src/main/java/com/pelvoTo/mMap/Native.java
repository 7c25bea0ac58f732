/*
 * Loads the native "mMap" library and exposes its native methods through one shared instance.
 * Listeners are held through weak references in two lists. The static callBack and renderCallback
 * methods pass each incoming call to every listener still alive, while holding a lock on that
 * list. getAsset reads whole files through an asset manager that setAssetManager must supply
 * first. setPOIGroupBitmap repacks Bitmap pixels before handing them to the native side.
 */
package com.pelvoTo.mMap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Native {

	private static final Native INSTANCE = new Native();

	public static int ALL = -1;
	public static final int SINGLE_TAP_EVENT = 1;
	public static final int DOUBLE_TAP_EVENT = 2;
	public static final int MOVE_EVENT = 3;
	public static final int ZOOM_EVENT = 4;
	public static final int ROTATE_EVENT = 5;
	public static final int TILT_EVENT = 6;
	public static final int NO_CONTACT_EVENT = 7;
	public static final int CONTACT_EVENT = 8;

	/**
	 * Weak references let listeners be garbage collected while still registered; collected entries
	 * stay in the list and are skipped during dispatch.
	 */
	public List<WeakReference<ICallbackReceiver>> receivers = new ArrayList<WeakReference<ICallbackReceiver>>();
	public List<WeakReference<IRenderReceiver>> renderers = new ArrayList<WeakReference<IRenderReceiver>>();

	public static final String TAG = "DEBUG";

	static {
		// A missing library is only logged, so the class still loads and the failure shows up
		// later as an UnsatisfiedLinkError on the first native call.
		try {
			System.loadLibrary("mMap");
		} catch (UnsatisfiedLinkError e) {
			android.util.Log.e("mMap", e.toString());
		}
	}

	public void dummy () {}
	public native void initialize(String dataDir, boolean singleThreaded);
	public native void initializeJSON(String config);
	public native void destroy();
	public native void memoryWarning();
	public native void size(int width, int height, int density, int scaleX, int scaleY);
	public native void update();
	public native void render(int time);
	public native void inputEvent(int type, int count, float x, float y, float zoom, float rotation, float tilt);

	public native int getVersion();

	private native boolean setPOIGroupBitmapImpl(int groupID, int level, String id, int[] data, int width, int height, int words);

	public native int createComposite ();
	public native boolean destroyComposite (int handle);

	public native String execute(int handle, String data);

	private static WeakReference<AssetManager> assetManager = null;

	public static Native getInstance () {
		return INSTANCE;
	}

	public static void setAssetManager(AssetManager manager) {
		assetManager = new WeakReference<AssetManager>(manager);
	}

	public void registerCallbackReceiver (ICallbackReceiver receiver) {
		synchronized(receivers) {
			receivers.add(new WeakReference<ICallbackReceiver>(receiver));
		}
	}

	/**
	 * Matches by identity and removes only the first matching entry, so a receiver registered
	 * twice needs two calls.
	 */
	public void unregisterCallbackReceiver (ICallbackReceiver receiver) {
		synchronized(receivers) {
			for (WeakReference<ICallbackReceiver> wr : INSTANCE.receivers) {
				ICallbackReceiver r = wr.get();
				if (r == receiver) {
					receivers.remove(wr);
					break;
				}
			}
		}
	}

	public void registerRenderer(IRenderReceiver renderer) {
		synchronized(renderers) {
			renderers.add(new WeakReference<IRenderReceiver>(renderer));
		}
	}

	public void unregisterRenderer(IRenderReceiver renderer) {
		synchronized(renderers) {
			for (WeakReference<IRenderReceiver> r : INSTANCE.renderers) {
				IRenderReceiver rr = r.get();
				if (rr == renderer) {
					renderers.remove(r);
					break;
				}
			}
		}
	}

	/**
	 * The JSON text is parsed separately for each receiver; a parse failure is logged, and
	 * dispatch moves on to the next receiver.
	 */
	public static void callBack (int type, String json) {
		synchronized(INSTANCE.receivers) {
			for (WeakReference<ICallbackReceiver> wr : INSTANCE.receivers) {
				ICallbackReceiver r = wr.get();
				if (r != null) {
					try {
						r.onCallback(type, new JSONObject(json));
					}
					catch (JSONException jex) {
						android.util.Log.e("mMap3D", "Got an execption while executing a callback from JNI : " + jex.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Because the list lock is held while calling out, registering or unregistering from another
	 * thread waits until every renderer has returned.
	 */
	public static void renderCallback(int time) {
		synchronized(INSTANCE.renderers) {
			for (WeakReference<IRenderReceiver> wr : INSTANCE.renderers) {
				IRenderReceiver r = wr.get();
				if (r != null) {
					r.onRender(time);
				}
			}
		}
	}

	/**
	 * Returns null when no manager was set, when the manager was collected, or when opening or
	 * reading fails; otherwise the whole asset is copied in 16 KB chunks.
	 */
	public static byte[] getAsset(String name) {
		if (assetManager == null) {
			return null;
		}
		AssetManager mgr = assetManager.get();
		if (mgr == null) {
			return null;
		}
		try {
			InputStream ins = mgr.open(name);
			ByteArrayOutputStream outs = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024*16];
			while (true) {
				int read = ins.read(buffer, 0, buffer.length);
				if (read == -1) { break; }
				outs.write(buffer, 0, read);
			}
			outs.flush();
			byte[] data = outs.toByteArray();
			return data;
		}
		catch (IOException ex) {
			return null;
		}
	}

	public boolean setPOIGroupBitmap (int groupID, int level, String id, Bitmap map) {
		// words is 4 for bitmaps with alpha and 3 otherwise; data still holds one packed int per
		// pixel in either case.
		int words = map.hasAlpha() ? 4 : 3;
		int width = map.getWidth();
		int height = map.getHeight();
		int[] data = new int[width * height];
		map.getPixels(data, 0, width, 0, 0, width, height);

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int offset = y * width + x;
				int a = (data[offset] >> 24) & 0xFF;
				int r = (data[offset] >> 16) & 0xFF;
				int g = (data[offset] >> 8) & 0xFF;
				int b = (data[offset]) & 0xFF;
				// For example, 0xFF112233 (a=FF, r=11, g=22, b=33) becomes 0xFF332211.
				data[offset] = (a << 24) | (b << 16) | (g << 8) | (r); // ARGB to ABGR: swap red and blue
			}
		}

		return setPOIGroupBitmapImpl(groupID, level, id, data, width, height, words);
	}

}
