/*
 * Caches Typefaces loaded from app assets, keyed by asset name, in one static table. Every lookup
 * holds the table's lock, so concurrent callers wait and share the stored Typeface once one load
 * succeeds. A failed load is logged and returns null without being stored, so the next call tries
 * again.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;


import java.util.Hashtable;

public class TypefaceCache {
    private static final Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(Context context, String assetName) {
        synchronized (typefaces) {
            if (!typefaces.containsKey(assetName)) {
                try {
                    AssetManager mgr = context.getAssets();
                    Typeface t = Typeface.createFromAsset(mgr, assetName);

                    typefaces.put(assetName, t);
                } catch (Exception e) {
                    CoreLog.info("CORE_TYPE_FACES", "Could not get typeface '" + assetName + ": " + e.getMessage());
                    return null;
                }
            }
            return typefaces.get(assetName);
        }
    }
}
