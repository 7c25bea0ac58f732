/*
 * Pings the ping endpoint once per intent with a GET that describes the device, and stores the
 * reply as the device ping id. onHandleIntent takes the advertiser id from the intent, and
 * buildQuery then gathers build data, the first non-loopback IPv4 address, the network operator
 * name, values from AdvertisingInfo.getInfo, and the install referrer that LmTrackerReceiver
 * stored under "velromex_referrer". On a 200 response the whole body is passed to
 * PingStorage.saveDevicePingId, and other outcomes leave nothing stored.
 */
package com.velromex.sdk.tracker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velromex.sdk.AdvertisingInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * LmTrackerService
 * Intent Service that pings the server with device info
 * and stores the returned device ping id.
 */
public class LmTrackerService extends IntentService
{
	private static String pingUrl = "https://trk.adsdk.example/ping/?";            

	private String message = "Success";
	private String androidId = null;
	private String advId = null;
    // Let's assume it is limited.
	private boolean limitAdTracking = true;

	public LmTrackerService() {
		super(LmTrackerService.class.getSimpleName());
	}

	/**
	 * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
	 * address of the requested family. An IPv6 zone suffix is cut, so "FE80::1%WLAN0" becomes
	 * "FE80::1". If nothing matches or any exception occurs, it returns "".
	 */
	public static String getDeviceIp( boolean useIPv4 ) {
		try {
			List<NetworkInterface> interfaces = Collections.list( NetworkInterface.getNetworkInterfaces() );
			for ( NetworkInterface intf : interfaces ) {
				List<InetAddress> addrs = Collections.list( intf.getInetAddresses() );
				for ( InetAddress addr : addrs ) {
					if ( !addr.isLoopbackAddress() ) {
						// Uppercasing affects only IPv6 hex digits, because IPv4 text has no
						// letters.
						String sAddr = addr.getHostAddress().toUpperCase();
						boolean isIPv4 = InetAddressUtils.isIPv4Address( sAddr );
						if ( useIPv4 ) {
							if ( isIPv4 )
								return sAddr;
						} else {
							if ( !isIPv4 ) {
								int delim = sAddr.indexOf( '%' ); // drop IPv6 zone suffix
								return delim<0 ? sAddr : sAddr.substring( 0, delim );
							}
						}
					}
				}
			}
		} catch ( Exception ex ) { }
		return "";
	}


	public String getAdvId()
	{
		return this.advId;
	}

	public String buildQuery( Context appContext )
	{
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( appContext );
		String manufacturer = android.os.Build.MANUFACTURER;
		String modelNumber = android.os.Build.MODEL;
		String androidVersion = android.os.Build.VERSION.RELEASE;
		// Only the IPv4 form is requested, so devices with IPv6 addresses alone send an empty
		// device_ip.
		String deviceIp = getDeviceIp( true );

		TelephonyManager telephonyManager = ( TelephonyManager )appContext.getSystemService( Context.TELEPHONY_SERVICE );
		String networkOperator = telephonyManager.getNetworkOperatorName();

		Map infoMap = AdvertisingInfo.getInfo( appContext );
		// These three fields are overwritten from the returned map on every call and are used only
		// to build device_message.
		androidId = (String) infoMap.get( "android_id" );
		message = (String) infoMap.get( "message" );
		limitAdTracking = (Boolean) infoMap.get( "isLAT" );

		// The fixed prefix is followed by the package name, so a package "com.example.app" gives
		// "(null)-(null)-com.example.app".
		final String advSub = "(null)-(null)-" + appContext.getPackageName();

		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add( new BasicNameValuePair( "adv_sub", advSub ) );
		qparams.add( new BasicNameValuePair( "device_brand", manufacturer ) );
		qparams.add( new BasicNameValuePair( "device_model", modelNumber ) );
		qparams.add( new BasicNameValuePair( "device_os_version", androidVersion ) );
		qparams.add( new BasicNameValuePair( "device_os", "Android" ) );
		// Reads advId, so onHandleIntent must set it before calling this method.
		qparams.add( new BasicNameValuePair( "advertiser_id", getAdvId() ));
		qparams.add( new BasicNameValuePair("android_id", androidId ));
		qparams.add( new BasicNameValuePair("device_ip", deviceIp ) );
		qparams.add( new BasicNameValuePair("odin", networkOperator ) );
		// Builds a single readable value such as "isLimitAdTrackingEnabled: true - message:
		// Success", which is then form-encoded.
		qparams.add( new BasicNameValuePair("device_message", "isLimitAdTrackingEnabled: "+limitAdTracking+" - message: "+message ) );
		// Falls back to "none" until LmTrackerReceiver has stored a referrer; a null referrer
		// written there removes the key, so the fallback applies again.
		qparams.add( new BasicNameValuePair( "referrer", sharedPreferences.getString( "velromex_referrer", "none" ) ) );
		return URLEncodedUtils.format( qparams, "utf-8" );
	}


    @Override
    protected void onHandleIntent(Intent intent)
    {
        try
        {
            // Has to run before buildQuery, which reads advertiser_id through getAdvId.
            this.advId = intent.getStringExtra("adv_id");

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet( pingUrl + buildQuery( getApplicationContext() ) );
            String ua = System.getProperty( "http.agent" );
            httpGet.setHeader( "User-Agent", ua );

            HttpResponse response = httpClient.execute( httpGet );
            StatusLine statusLine = response.getStatusLine();
            // A non-200 response leaves any previously saved ping id untouched.
            if ( statusLine.getStatusCode() == HttpStatus.SC_OK ) {
                BufferedReader reader = new BufferedReader( new InputStreamReader( response.getEntity().getContent() ) );
                StringBuilder builder = new StringBuilder();
                String line;

                while ( ( line = reader.readLine() ) != null )
                {
                    builder.append( line );
                }
                Log.d("AdSdk", "DevicePing stored with ID: " + builder.toString());
                // The entire body, with its lines joined and no separators, is saved as the id, so
                // the server is expected to reply with the id alone.
                PingStorage.saveDevicePingId( getApplicationContext(), builder.toString() );

            }
        } catch ( ClientProtocolException e ) {
            e.printStackTrace();
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    return;
    }
}
