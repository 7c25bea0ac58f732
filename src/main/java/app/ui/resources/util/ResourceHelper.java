/*
 * Wraps a Context to read resources, using ContextCompat for colours and drawables so they work
 * across API levels. getTypeface copies a raw font resource into the cache directory once and
 * loads it from that file. If anything in that path fails, it returns the default typeface.
 */
package app.ui.resources.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads colours, dimensions, drawables and typefaces (fonts kept as raw resources) of a context.
 */
public class ResourceHelper {
    private final Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public int getDimension(int resId) {
        // Converted to whole pixels; a non-zero size never rounds down to 0.
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** The raw font is copied to the cache folder once, as Typeface reads fonts from files. */
    public Typeface getTypeface(int fontResId) {
        // The cache file is named after the resource entry name, so each font gets its own file
        // and is copied only once. For example, the entry roboto becomes font-roboto.ttf.
        File file = new File(context.getCacheDir(), "font-" + context.getResources().getResourceEntryName(fontResId) + ".ttf");
        try {
            if (!file.exists()) {
                try (InputStream in = context.getResources().openRawResource(fontResId)) {
                    FileUtils.copyInputStreamToFile(in, file);
                }
            }
            return Typeface.createFromFile(file);
        } catch (IOException | RuntimeException e) {
            // Any failure to read, copy or load gives the system default instead of throwing.
            return Typeface.DEFAULT;
        }
    }
}
