/*
 * Resolves a named subdirectory under a Proposition folder in the app's external cache directory,
 * creating it with mkdirs when absent. Image files inside it are named after the current time in
 * milliseconds with a .jpeg suffix. createImageFile only builds the path; no file is written.
 */
package com.selvimex.core.android.proposition.support;

import android.content.Context;

import java.io.File;

public class PropositionImageCache {

    private File ensureDirectory(File root, String dirName){
        File media = new File(root, dirName);
        if (! media.exists()){
            media.mkdirs();
        }
        return media;
    }

    public File getCacheDirectory(Context context, String dir){
        File root = new File(context.getExternalCacheDir(), "Proposition");
        return ensureDirectory(root, dir);
    }

    public File createImageFile(Context context, String dir) {
        File directory = getCacheDirectory(context, dir);
        return new File(directory, String.valueOf(System.currentTimeMillis()) + ".jpeg");
    }
}
