/*
 * Takes the locally broadcast server reply that LmDynamicService sends and hands its parts to
 * LmLoader. A reply whose "status" is "1" has its "data" object saved through saveResponseData,
 * then its "date" string or, if that is absent, the current time through saveResponseDate. A reply
 * with any other status is only logged, and nothing is saved. Any JSONException, including the one
 * caused by the empty string the service sends on network failure, leads to an empty object and
 * the current time being saved instead.
 */
package com.velromex.sdk.publisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velromex.sdk.LmLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LmDynamicReceiver extends BroadcastReceiver {
    /**
     * Has to match the extra name LmDynamicService uses when it builds the broadcast, or getString
     * returns null and parsing fails.
     */
    private String serverDataKey = "com.velromex.sdk.SERVER_DATA";
    private LmLoader lmLoader;

    public LmDynamicReceiver( LmLoader lmLoader )
    {
        this.lmLoader = lmLoader;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        Bundle extras = intent.getExtras();
        // An empty string here, as the service sends after a failed request, makes the JSONObject
        // constructor throw and sends control to the catch block.
        String serverJsonString = extras.getString( serverDataKey );
        JSONObject serverJson;

        try {
            serverJson = new JSONObject( serverJsonString );

            // Error returned from the server.
            if ( !serverJson.getString( "status" ).equals( "1" ) ) {
                // A reply that has no "errors" array makes getJSONArray throw, so control goes to
                // the catch block, which saves the empty fallback.
                Log.d( "Error LMServer setApps:", serverJson.getJSONArray( "errors" ).toString( 1 ) );
                return;
            }

            /**
             * The response holds a "data" Json object and
             * optionally a "date" String.
             */
            JSONObject serverJsonComplete = new JSONObject( serverJsonString );

            // If "data" is missing, getJSONObject throws before anything is saved, and the catch
            // block then stores an empty object.
            lmLoader.saveResponseData( serverJsonComplete.getJSONObject( "data" ) );


            // The response has a date entry.
            if ( serverJsonComplete.has( "date" ) ) {
                lmLoader.saveResponseDate( serverJsonComplete.getString( "date" ) );

                // No date in the response: use the current time.
            } else {
                // Uses the same 24-hour, to-the-second pattern as the catch block, so every stored
                // date has one layout.
                SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                lmLoader.saveResponseDate( df.format( Calendar.getInstance().getTime() ) );
            }



        }
        catch ( JSONException e ) {
            Log.d( "Error LMServer setApps:", "error parsing jSONObject: " + e.getMessage() );
            // Save an empty response.
            Log.d( "Error LMServer setApps:", "Saving empty Response to device..." );
            // The loader ends up with an empty object in memory and "{}" in preferences, so old
            // data is replaced rather than kept.
            lmLoader.saveResponseData( new JSONObject() );

            SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
            lmLoader.saveResponseDate( df.format( Calendar.getInstance().getTime() ) );            
        }
    }
}
