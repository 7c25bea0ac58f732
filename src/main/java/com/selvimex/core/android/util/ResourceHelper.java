package com.selvimex.core.android.util;

import app.resources.StringIds;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.selvimex.core.android.CoreApplication;


import java.util.Locale;

/**
 * Shortcuts for retrieving resources for the current application. Only
 * <code>getLocalizedResources</code> takes the context as a parameter; the
 * other methods derive it using <code>CoreApplication.getInstance()</code>.
 *
 */
public class ResourceHelper {

    /**
     * Get a {@link Resources} object for the given context, using the
     * application's configured locale.
     */
    public static Resources getLocalizedResources(Context context) {
        // use the language given by the app locale resource
        Configuration configuration = new Configuration(context.getResources()
            .getConfiguration());
        String lang = context.getString(StringIds.android_app_locale);
        // createConfigurationContext exists only from API 17 on. Older versions build a Resources
        // object directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(lang));
            Context localizedContext = context.createConfigurationContext(configuration);
            return localizedContext.getResources();
        } else {
            Locale locale = new Locale(lang);
            configuration.locale = locale;
            return new Resources(context.getAssets(), context.getResources()
                .getDisplayMetrics(), configuration);
        }
    }

    /**
     * Get the boolean represented by the resource id.
     */
    public static boolean getBoolean2(int resId) {
        Context context = CoreApplication.getInstance();
        return context.getResources().getBoolean(resId);
    }

    /**
     * Get the boolean represented by the resource name.
     *
     * <p/>
     * <b>CAUTION:</b> use this only if necessary, as it relies on Android APK
     * reflection, which is slow.
     */
    public static boolean getBooleanByName(String res) {
        Context context = CoreApplication.getInstance();
        // getIdentifier returns 0 when no bool with this name exists, and getBoolean(0) then
        // throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(res,
            "bool", CoreApplication.getInstance().getPackageName());
        return context.getResources().getBoolean(id);
    }

    /**
     * Get the color using <code>CoreApplication.getInstance()</code>
     */
    public static int getColor2(int resId) {
        Context context = CoreApplication.getInstance();
        // Colors that depend on the theme are resolved only from API 23 on. Older versions ignore
        // the theme.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return context.getResources().getColor(resId, context.getTheme());
        } else {
            return context.getResources().getColor(resId);
        }
    }

    /**
     * Get the drawable using <code>CoreApplication.getInstance()</code>
     */
    public static Drawable getDrawable2(int resId) {
        return CoreApplication.getInstance().getResources().getDrawable(resId);
    }

    /**
     * Get the integer represented by the resource name.
     *
     * <p/>
     * <b>CAUTION:</b> use this only if necessary, as it relies on Android APK
     * reflection, which is slow.
     */
    public static int getIntegerByName(String res) {
        Context context = CoreApplication.getInstance();
        // A missing name gives id 0, and getInteger then throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(res,
            "integer", CoreApplication.getInstance().getPackageName());
        return context.getResources().getInteger(id);
    }

    /**
     * Get dimensions using <code>CoreApplication.getInstance()</code>
     */
    public static int getDimensionPixelSize2(int id) {
        return CoreApplication.getInstance().getResources().getDimensionPixelSize(id);
    }

    /**
     * Get Localized String using <code>CoreApplication.getInstance()</code>
     */
    public static String getString2(int resId) {
        return CoreApplication.getInstance().getString(resId);
    }

    /**
     * Get Localized String using its resource name
     *
     * <p/>
     * <b>CAUTION:</b> use this only if necessary, as it relies on Android APK
     * reflection, which is slow.
     */
    public static String getStringByName(String res) {
        Context context = CoreApplication.getInstance();
        // A missing name gives id 0, and getString then throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(res,
            "string", CoreApplication.getInstance().getPackageName());
        return context.getString(id);
    }
}
