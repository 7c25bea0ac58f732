package com.velromex.sdk.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 *
 * LmTrackerReceiver
 * Stores the received install referrer.
 *
 */
public class LmTrackerReceiver extends BroadcastReceiver
{

	/**
	 * Runs on each referrer broadcast; a later referrer overwrites the earlier one.
	 */
	@Override
	public void onReceive( Context context, Intent intent )
	{
		// An intent without extras yields a null referrer here.
		String referrer = intent.getStringExtra( "referrer" );
		// Store it locally
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = preferences.edit();
		// LmTrackerService reads this key, with "none" when it has never been set.
		editor.putString( "velromex_referrer", referrer );
		editor.commit();

		Log.w( "TEST", "Referrer is: " + referrer );
	}
}
