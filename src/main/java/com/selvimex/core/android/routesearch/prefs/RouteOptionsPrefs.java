/*
 * Reads and writes route option switches in a private SharedPreferences file, one boolean per
 * option key. Any option key reads as enabled until a value is stored for it, and the persist flag
 * reads as false. One Editor is created in the constructor and shared by all writes, and each
 * write commits synchronously.
 */
package com.selvimex.core.android.routesearch.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class RouteOptionsPrefs {
	public final static String PERSIST_PUBLIC_ROUTE_OPTIONS     = "PERSIST_PUBLIC_ROUTE_OPTIONS";
	public final static String PUBLIC_ROUTE_OPTION_BUS          = "PUBLIC_ROUTE_OPTION_BUS";
	public final static String PUBLIC_ROUTE_OPTION_TRAIN        = "PUBLIC_ROUTE_OPTION_TRAIN";
	public final static String PUBLIC_ROUTE_OPTION_SUBWAY       = "PUBLIC_ROUTE_OPTION_SUBWAY";
	public final static String PUBLIC_ROUTE_OPTION_TRAM         = "PUBLIC_ROUTE_OPTION_TRAM";
    public final static String PUBLIC_ROUTE_OPTION_FERRY        = "PUBLIC_ROUTE_OPTION_FERRY";
    public final static String PUBLIC_ROUTE_OPTION_AIR          = "PUBLIC_ROUTE_OPTION_AIR";
    public final static String PUBLIC_ROUTE_OPTION_SHIP         = "PUBLIC_ROUTE_OPTION_SHIP";
    public final static String PUBLIC_ROUTE_OPTION_EXPRESS_BOAT = "PUBLIC_ROUTE_OPTION_EXPRESS_BOAT";
	
	public final static String     PREFS_NAME = "a";
	private SharedPreferences      prefs;
	private SharedPreferences.Editor editor;

	/**
	 * The context is used only here. The instance keeps the preferences and editor for its whole
	 * lifetime.
	 */
	public RouteOptionsPrefs (Context context) {
		prefs  = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public boolean isOptionEnabled(String option) {
		return prefs.getBoolean(option, true);
	}

    public boolean isPersistPublicRouteOptions () {
        return prefs.getBoolean(PERSIST_PUBLIC_ROUTE_OPTIONS, false);
    }

    /**
     * Returns a new map with exactly the eight public transport keys, each defaulting to true. For
     * example, if only BUS is stored as false, the map holds BUS=false and the other seven set to
     * true.
     */
    public HashMap<String, Boolean> getPublicRouteOptions () {
        HashMap<String, Boolean> publicRouteOptions = new HashMap<String, Boolean>();

        publicRouteOptions.put(PUBLIC_ROUTE_OPTION_BUS,           prefs.getBoolean(PUBLIC_ROUTE_OPTION_BUS, true));
        publicRouteOptions.put(PUBLIC_ROUTE_OPTION_TRAIN,         prefs.getBoolean(PUBLIC_ROUTE_OPTION_TRAIN, true));
        publicRouteOptions.put(PUBLIC_ROUTE_OPTION_SUBWAY,        prefs.getBoolean(PUBLIC_ROUTE_OPTION_SUBWAY, true));
        publicRouteOptions.put(PUBLIC_ROUTE_OPTION_TRAM,          prefs.getBoolean(PUBLIC_ROUTE_OPTION_TRAM, true));
        publicRouteOptions.put(PUBLIC_ROUTE_OPTION_FERRY,         prefs.getBoolean(PUBLIC_ROUTE_OPTION_FERRY, true));
        publicRouteOptions.put(PUBLIC_ROUTE_OPTION_AIR,           prefs.getBoolean(PUBLIC_ROUTE_OPTION_AIR, true));
        publicRouteOptions.put(PUBLIC_ROUTE_OPTION_SHIP,          prefs.getBoolean(PUBLIC_ROUTE_OPTION_SHIP, true));
        publicRouteOptions.put(PUBLIC_ROUTE_OPTION_EXPRESS_BOAT,  prefs.getBoolean(PUBLIC_ROUTE_OPTION_EXPRESS_BOAT, true));

        return publicRouteOptions;
    }

    /**
     * Each put commits on its own, so a reset makes eight separate synchronous writes.
     */
    public void resetPublicRouteOptions () {
        editor.putBoolean(PUBLIC_ROUTE_OPTION_BUS, true).commit();
        editor.putBoolean(PUBLIC_ROUTE_OPTION_TRAIN, true).commit();
        editor.putBoolean(PUBLIC_ROUTE_OPTION_SUBWAY, true).commit();
        editor.putBoolean(PUBLIC_ROUTE_OPTION_TRAM, true).commit();
        editor.putBoolean(PUBLIC_ROUTE_OPTION_FERRY, true).commit();
        editor.putBoolean(PUBLIC_ROUTE_OPTION_AIR, true).commit();
        editor.putBoolean(PUBLIC_ROUTE_OPTION_SHIP, true).commit();
        editor.putBoolean(PUBLIC_ROUTE_OPTION_EXPRESS_BOAT, true).commit();
    }
	
	/**
	 * Accepts any key, not only the constants above, and writes to the same file that
	 * isOptionEnabled reads.
	 */
	public void setOption(String option, boolean value) {
		editor.putBoolean(option, value).commit();
	}
}
