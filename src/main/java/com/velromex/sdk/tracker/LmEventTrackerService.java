/*
 * Reports one event per intent to the track endpoint with an HTTP GET. onHandleIntent first copies
 * all nine event values from the intent extras into instance fields through the setters.
 * buildQuery then reads them back through the getters and form-encodes them, after the package
 * name, into a query string appended to trackUrl. A 200 response body is only read and logged, and
 * exceptions are printed, with no retry and nothing stored.
 */
package com.velromex.sdk.tracker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * LmEventTrackerService
 * Intent Service that sends tracked events to the server.
 */
public class LmEventTrackerService extends IntentService
{
	/**
	 * Ends in "?", so buildQuery's output is appended directly with no separator added.
	 */
	private static String trackUrl = "https://trk.adsdk.example/track/?";

	private String advId = null;
	private String name = null;
	private String amount = null;
	/**
	 * Kept as text because it goes straight into the query; the int from the intent is converted
	 * in setDevicePingId.
	 */
	private String devicePingId = null;
	private String advSub = null;
	private String advSub2 = null;
	private String advSub3 = null;
	private String advSub4 = null;
	private String advSub5 = null;

	public LmEventTrackerService() {
		super(LmEventTrackerService.class.getSimpleName());
	}

	public String getAdvId()
	{
		return this.advId;
	}

	/**
	 * Depends on onHandleIntent having set the fields first; called on its own, it encodes
	 * whatever the last intent left. Parameter order is fixed, and values are form-encoded, so a
	 * name of "level up" appears as "name=level+up".
	 */
	public String buildQuery( Context context )
	{
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add( new BasicNameValuePair( "package_name", context.getPackageName() ) );
		qparams.add( new BasicNameValuePair( "name", getName() ) );

		qparams.add( new BasicNameValuePair( "device_ping_id", getDevicePingId() ) );
		qparams.add( new BasicNameValuePair( "advertiser_id", getAdvId() ) );
		qparams.add( new BasicNameValuePair( "amount", getAmount() ) );
		qparams.add( new BasicNameValuePair( "advSub", getAdvSub() ) );
		qparams.add( new BasicNameValuePair( "advSub2", getAdvSub2() ) );
		qparams.add( new BasicNameValuePair( "advSub3", getAdvSub3() ) );
		qparams.add( new BasicNameValuePair( "advSub4", getAdvSub4() ) );
		qparams.add( new BasicNameValuePair( "advSub5", getAdvSub5() ) );

		// Appended to every query unchanged, whatever the intent carries.
		qparams.add( new BasicNameValuePair( "XDEBUG_SESSION_START", "netbeans-xdebug" ) );

		return URLEncodedUtils.format(qparams, "utf-8");

	}

	/**
	 * The -1 default from onHandleIntent becomes the text "-1" in the query.
	 */
	public void setDevicePingId(int value) {
		this.devicePingId = Integer.toString(value);
	}

	public void setName( String value ) {
		this.name = value;
	}

	public String getName() {
		return this.name;
	}

	public void setAdvSub(String value) {
		this.advSub = value;
	}

	public String getDevicePingId() {
		return this.devicePingId;
	}

	public void setAdvSub2(String value) {
		this.advSub2 = value;
	}

	public String getAdvSub() {
		return this.advSub;
	}

	public void setAdvSub3(String value) {
		this.advSub3 = value;
	}

	public String getAdvSub2() {
		return this.advSub2;
	}

	public void setAdvSub4(String value) {
		this.advSub4 = value;
	}

	public String getAdvSub3() {
		return this.advSub3;
	}

	public void setAdvSub5(String value) {
		this.advSub5 = value;
	}

	public void setAmount(String value) {
		this.amount = value;
	}

	public String getAdvSub4() {
		return this.advSub4;
	}

	public String getAdvSub5() {
		return this.advSub5;
	}

	public String getAmount() {
		return this.amount;
	}


	/**
	 * IntentService handles intents one at a time on one worker thread, and each intent resets all
	 * nine fields, since a missing string extra yields null, so no value from an earlier event
	 * leaks into the next query.
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{

			this.advId = intent.getStringExtra("adv_id");

			this.setName( intent.getStringExtra("name") );
			// -1 stands in when the intent carries no "device_ping_id" extra.
			this.setDevicePingId( intent.getIntExtra("device_ping_id",-1) );
			this.setAmount( intent.getStringExtra("amount") );
			this.setAdvSub( intent.getStringExtra( "adv_sub" ) );
			this.setAdvSub2( intent.getStringExtra( "adv_sub2" ) );
			this.setAdvSub3( intent.getStringExtra( "adv_sub3" ) );
			this.setAdvSub4( intent.getStringExtra( "adv_sub4" ) );
			this.setAdvSub5( intent.getStringExtra( "adv_sub5" ) );            

			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet( trackUrl + buildQuery( getApplicationContext() ) );
			// Sends the platform's default HTTP agent string as the User-Agent.
			String ua = System.getProperty( "http.agent" );
			httpGet.setHeader( "User-Agent", ua );

			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			// Responses other than 200 are dropped without any log.
			if( statusLine.getStatusCode() == HttpStatus.SC_OK )
			{
				// Response returned.
				BufferedReader reader = new BufferedReader( new InputStreamReader( response.getEntity().getContent() ) );
				StringBuilder builder = new StringBuilder();
				String line;

				while( ( line = reader.readLine() ) != null )
				{
					// readLine strips line breaks, so a multi-line body is logged as one joined
					// string.
					builder.append( line );
				}

				Log.d( "AdSdk", "Event stored ? " + builder.toString() );

			}
		}
		catch ( ClientProtocolException e ) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}
}
