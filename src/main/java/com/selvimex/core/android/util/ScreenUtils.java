/*
 * Screen and window helpers: display metrics, density, status bar height, overlay window
 * parameters and a top margin that clears the status bar. Metrics from the application context are
 * cached statically on first request, while getDensityDpi reads fresh metrics from the given
 * context on every call.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.settings.LookupSettings;

import app.resources.StringIds;

public class ScreenUtils {

    /**
     * Filled once by initMetrics on first request and reused after that; this class never
     * refreshes it.
     */
    private static DisplayMetrics metrics;

    public static DisplayMetrics getMetrics2()    {
        if (metrics == null) {
            initMetrics();
        }

        return metrics;
    }

    public static int getDensityDpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name; if no such resource
        // exists, the identifier is 0 and the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static LayoutParams createOverlayParams(Context context) {
        // A wrap-content system-level overlay with a translucent pixel format; touches outside its
        // bounds pass to the windows behind it.
        final LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_SYSTEM_ERROR,
                LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        LookupSettings settings = new LookupSettings(context);

        // The vertical offset comes from the saved popup position setting; with CENTER gravity, y
        // shifts the window away from the screen center.
        params.y = settings.getPopupVerticalPosition();
        params.gravity = Gravity.CENTER;
        params.setTitle(context.getString(StringIds.app_name));

        return params;
    }

    private static void initMetrics() {
        metrics = new DisplayMetrics();
        ((WindowManager) CoreApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
    }

    public static void addStatusBarTopMargin(View view, Context context) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int oldTopMargin = params.topMargin;
        // Adds to the existing top margin, so each call stacks another status bar height, e.g. 10
        // + 24 + 24 = 58 after two calls. The view's layout params must be FrameLayout params, or
        // the cast above throws.
        params.setMargins(params.leftMargin, oldTopMargin + statusBarHeight, params.rightMargin, params.bottomMargin);

        view.setLayoutParams(params);
    }
}
