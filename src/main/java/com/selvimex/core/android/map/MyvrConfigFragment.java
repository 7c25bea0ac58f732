/*
 * Supplies the map configuration JSON and caches edited copies. getConfig reads the
 * density-specific file from internal storage and falls back to bundled assets. It reads assets
 * directly when the app version code is higher than the one recorded at the last save. saveConfig
 * writes the JSON asynchronously, and the save callback records the current version code, which
 * ends the asset override until the next upgrade. onCreate must run first, because it creates the
 * loaders, the saver, the preferences and the file name.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.util.AssetLoader;
import com.selvimex.core.android.util.AsyncFileSaver;
import com.selvimex.core.android.util.DensityUtil;
import com.selvimex.core.android.util.DensityUtil.Density;
import com.selvimex.core.android.util.FileSaver.SaveCallback;
import com.selvimex.core.android.util.FileSaver.SaveResult;
import com.selvimex.core.android.util.InternalStreamLoader;

import java.io.IOException;

public class MyvrConfigFragment extends BaseController2 {
    
    /**
     * Chosen once in onCreate; the same name is used for the internal copy and for the bundled
     * asset.
     */
    private String configFileName;
    private MapPreferences prefs;

    private InternalStreamLoader assetStore;
    private AssetLoader assetLoader;

    private AsyncFileSaver configCache;

    /**
     * The version is recorded only when this callback runs, so until a save completes, getConfig
     * keeps preferring assets after an upgrade.
     */
    private SaveCallback saveCallback = new SaveCallback() {

        @Override
        public void onSaved(SaveResult result) {
            int versionCode = getAppVersionCode();
            CoreLog.debug("CORE_MYVR_CONFIG_CONTROLLER", "Myvr config saved: version " + versionCode);
            prefs.setConfigSavedVersion(versionCode);
        }
    };

    public MyvrConfigFragment(Context context) {
        super(context);
    }
    
    private boolean isUpgradeNeeded() {
        // Example: never saved gives 0, so app version 42 needs an upgrade; after a save at 42
        // this is false until the app reaches 43.
        return getAppVersionCode() > prefs.getConfigSavedVersion();
    }
    
    private String readConfig(String name) {
        String jsonConfig;
        try {
            jsonConfig = new String(assetStore.readBytes(name));
        } catch (IOException e) {
            // Any IOException from internal storage, including a file that was never saved, falls
            // back to the bundled asset.
            jsonConfig = readConfigFromAssets(name);
        }
        return jsonConfig;
    }

    private String readConfigFromAssets(String name) {
        try {
            return new String(assetLoader.readBytes(name));
        } catch (IOException e) {
            // Rethrown unchecked, so getConfig fails with a RuntimeException when neither source
            // can be read.
            throw new RuntimeException(name + " loading from assets failed: " + e.getMessage());
        }
    }
    
    private int getAppVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new Error("Fatal error: could not get version of app from PackageManager");
        }
    }
    
    private String selectConfigFileName() {
        
        Density density = DensityUtil.getDensity(Density.HDPI);

        switch (density) {
        case XHDPI:
            return "myvr_addBasicLayers_json_hd.json";
            
        case XXHDPI:
            return "myvr_addBasicLayers_json_xxhdpi.json";
            
        case XXXHDPI:
            return "myvr_addBasicLayers_json_xxxhdpi.json";
            
        // Every density other than the three listed uses the base file.
        default:
            return "myvr_addBasicLayers_json.json";
        }
    }
    
    public String getConfig() {
        if (isUpgradeNeeded()) {
            CoreLog.debug("CORE_MYVR_CONFIG_CONTROLLER", "Upgrade detected. Will read new Myvr config from assets");
            // After an upgrade the saved internal copy is bypassed entirely until saveConfig
            // completes again.
            return readConfigFromAssets(configFileName);
        }

        return readConfig(configFileName);
    }

    public void saveConfig(String configJson) {
        configCache.save(configFileName, configJson.getBytes(), saveCallback);
    }

    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assetStore = new InternalStreamLoader(mContext);
        assetLoader = new AssetLoader(mContext);
        
        configCache = AsyncFileSaver.create(mContext, 1);

        configFileName = selectConfigFileName();
        prefs = new MapPreferences(mContext);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending save callback is cancelled on pause, so a save that has not reported by then
        // may not record its version.
        configCache.cancel(saveCallback);
    }

}
