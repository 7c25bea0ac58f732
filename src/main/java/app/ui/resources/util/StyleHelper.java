/*
 * Thin wrapper that reads typed values from the held Context's resources, so callers need to pass
 * only a resource id.
 */
package app.ui.resources.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads dimensions, colours, booleans and strings of a context's resources.
 */
public class StyleHelper {
    private final Context context;

    public StyleHelper(Context context) {
        this.context = context;
    }

    public int dimension(int resId) {
        // Converted to whole pixels for the current display.
        return context.getResources().getDimensionPixelSize(resId);
    }

    public int color(int resId) {
        // ContextCompat resolves the colour the same way on every API level.
        return ContextCompat.getColor(context, resId);
    }

    public boolean bool(int resId) {
        return context.getResources().getBoolean(resId);
    }

    public String string(int resId) {
        return context.getString(resId);
    }
}
