/*
 * load tries the saved file first and falls back to the bundled asset only when the file yields no
 * data, passing whichever result it gets to the caller's callback. save writes the file in the
 * background and only logs a failure. delete removes the saved file, so the next load reaches the
 * asset again.
 */
package com.selvimex.core.android.emma;

import android.content.Context;

import com.selvimex.core.android.util.AsyncAssetLoader;
import com.selvimex.core.android.util.AsyncFileLoader;
import com.selvimex.core.android.util.AsyncFileSaver;
import com.selvimex.core.android.util.FileLoader;
import com.selvimex.core.android.util.FileSaver;
import com.selvimex.core.android.util.log.CoreLog;

/**
 * The offline copy of the settings (a bare Settings JSON): the copy saved after the last fetch, or
 * else the one shipped in the assets.
 */
public class OfflineSettingsController {
    /**
     * Name in the app's private files, shared by save, load and delete.
     */
    static final String FILE_NAME = "emma_settings.json";
    static final String ASSET_NAME = "emma/settings.json";

    private final Context context;
    private final AsyncAssetLoader assetLoader;
    private final AsyncFileLoader fileLoader;
    private final AsyncFileSaver fileSaver;

    public OfflineSettingsController(Context context, AsyncAssetLoader assetLoader, AsyncFileLoader fileLoader, AsyncFileSaver fileSaver) {
        this.context = context;
        this.assetLoader = assetLoader;
        this.fileLoader = fileLoader;
        this.fileSaver = fileSaver;
    }

    /** The result has no data when neither copy can be read. */
    public void load(final FileLoader.LoadCallback callback) {
        fileLoader.load(FILE_NAME, new FileLoader.LoadCallback() {
            @Override
            public void onLoaded(FileLoader.LoadResult result) {
                if (result.getData() != null) {
                    // Only null data triggers the fallback, so a readable saved file always wins
                    // over the asset, even when its content doesn't parse.
                    callback.onLoaded(result);
                } else {
                    assetLoader.load(ASSET_NAME, callback);
                }
            }
        });
    }

    public void save(byte[] settings) {
        fileSaver.save(FILE_NAME, settings, new FileSaver.SaveCallback() {
            @Override
            public void onSaved(FileSaver.SaveResult result) {
                if (result.getError() != null) {
                    // A failure is logged here and not reported back to the caller.
                    CoreLog.warn("CORE_EMMA_OFFLINE", "saving offline settings failed: " + result.getError());
                }
            }
        });
    }

    public void delete() {
        context.deleteFile(FILE_NAME);
    }
}
