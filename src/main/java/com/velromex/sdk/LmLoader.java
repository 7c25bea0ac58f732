package com.velromex.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;

import com.velromex.sdk.publisher.LmDynamicReceiver;

import org.json.JSONObject;

/**
 * LmLoader
 * Activity of the SDK that stores the last server response
 * and its date in the default shared preferences.
 */
public class LmLoader extends Activity
{
	private LmDynamicReceiver receiver;
	private JSONObject responseData;
	private Activity activity = this;

	/* Public */

	public void saveResponseDate( String date ) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( activity );
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString( "velromex_last_response_date", date );
		editor.commit();
	}

	/**
	 * Keeps the object in memory and also persists its JSON text under
	 * "velromex_last_response_data". A null value fails at value.toString() after the field is
	 * already assigned.
	 */
	public void saveResponseData( JSONObject value )
	{
		responseData = value;
		Log.d( "LmLoader: ", "setSegment_List - value: " + value );

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( activity );
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString( "velromex_last_response_data", value.toString() );
		editor.commit();
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Window flags are added only on first creation; a recreated activity reuses its restored
		// state.
		if( savedInstanceState == null )
		{
			try
			{
				// The window takes no focus and no touches, so input goes to whatever lies beneath
				// it.
				getWindow().addFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL );
			}
			catch( Exception ex )
			{
				Log.e( "LmControl.init(): ", ex.getMessage() );
				Log.e( "LmControl.init(): ", ex.getStackTrace().toString() );
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only a receiver this activity holds, then clears it so a second onDestroy
		// does nothing.
		if( receiver != null ) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver( receiver );
			receiver = null;
		}
	}

	@Override
	public void onSaveInstanceState( Bundle savedInstanceState )
	{
		super.onSaveInstanceState( savedInstanceState );
	}
}
