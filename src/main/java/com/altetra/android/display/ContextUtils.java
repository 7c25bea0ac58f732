/*
 * Static helpers behind AdView's setup: reading manifest meta-data and styled attributes, building
 * device identifiers, and converting between pixels and density-independent pixels. getEasUid
 * keeps one generated id in private shared preferences, so every later call returns the same
 * value.
 */
package com.altetra.android.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

class ContextUtils {

    public static String generateEasUid() {
        // Seconds since the epoch followed by a nine-digit random number, giving a string of
        // digits.
        return System.currentTimeMillis() / 1000 + "" + getRandomNumber(100000000, 999999999);
    }

    public static boolean getBooleanMetaData(Context context, String key, boolean defaultValue) {
        Bundle data = getMetaData(context);
        return data != null ? data.getBoolean(key, defaultValue) : defaultValue;
    }

    public static String getEasUid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("cxdisplay", Context.MODE_PRIVATE);
        String easUid = preferences.getString("easUid", null);
        // Generated and committed synchronously on first use; later calls read the stored value.
        if (easUid == null) {
            easUid = generateEasUid();
            preferences.edit().putString("easUid", easUid).commit();
        }
        return easUid;
    }

    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return application.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static int getRandomNumber(int min, int max) {
        // Math.random is in [0, 1), so the result covers min to max inclusive: for 100000000 to
        // 999999999 there are 900000000 possible values.
        return (int) Math.floor(Math.random() * (max - min + 1)) + min;
    }

    public static String getString(Context context, TypedArray array, int resourceIndex) {
        // -1 marks an attribute that is not a resource reference, in which case the literal string
        // from the XML is returned.
        final int resourceId = array.getResourceId(resourceIndex, -1);
        if (resourceId != -1) {
            return context.getString(resourceId);
        } else {
            return array.getNonResourceString(resourceIndex);
        }
    }

    public static String getUDID(Context context) {
        String UdidAndroid_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Ids shorter than 16 characters are left-padded with zeros: a 14-character id gets the
        // format %02d%s and two leading zeros.
        int lenght_fix = 16 - UdidAndroid_id.length();
        if (lenght_fix > 0) {
            UdidAndroid_id = String.format("%0" + lenght_fix + "d%s", 0, UdidAndroid_id);
        }
        return UdidAndroid_id;
    }

    public static int toDensityIndependetPixels(int pixels, DisplayMetrics metrics) {
        // Adding 0.5 before truncating rounds to nearest: 720 px at density 2.0 gives 360.
        return (int) (pixels / metrics.density + 0.5f);
    }

    public static int toPixels(int dp, DisplayMetrics metrics) {
        return (int) ((dp * metrics.density) + 0.5f);
    }
}
