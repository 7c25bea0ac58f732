package com.gemius.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

/**
 * IntentService that sends one Gemius hit per received intent. Intents are handled one at a time
 * on a worker thread, so the fields set in onCreate are read without locking.
 */
public class MobilePlugin extends IntentService
{
	private static String logTag = "GemiusMobilePlugin";
	private static String version = "2.0";
	
	public static String sharedPrefsName = "GemiusSharedPrefs";
	public static String cookieStringKey = "GemiusCookieString";
	public static String identifierKey = "GemiusIdentifier";
	public static String extraParamsKey = "GemiusExtraParams";
	public static String serverPrefixKey = "GemiusServerPrefix";
	
	private static String hostSuffix = ".hit.gemius.pl"; 
	
	private int screenWidth;
	private int screenHeight;
	private int bitsPerPixel;
	
	private String androidId;
	private String flashVersion;
	
	/**
	 * One client serves every intent in this service's lifetime. The cookies it receives go to the
	 * persistent store attached in onCreate.
	 */
	private final DefaultHttpClient httpClient = new DefaultHttpClient();
	
	public MobilePlugin() 
	{
		super(logTag);
	}
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		// Reset the stored cookie string before the cookie store is created.
		PersistentCookieStore.resetCookieString(sharedPrefsName);
		// Created only after the reset above, so the store starts from the cleared cookie string.
		PersistentCookieStore cookieStore = new PersistentCookieStore(this);
		httpClient.setCookieStore(cookieStore);
		
		// Display version
		Log.i(logTag, "Using version " + version + " of GemiusMobilePlugin");
		
		// Initialize information about current device
		initDeviceInfo();
		
		// Prepare user agent string, e.g. MobilePlugin (Linux; U; Android 2.2.1; Nexus One; FRF85B)
		StringBuilder userAgentBuilder = new StringBuilder();
		userAgentBuilder.append("MobilePlugin (Linux; U; Android ").append(Build.VERSION.RELEASE).append("; ");
		userAgentBuilder.append(Build.MODEL).append("; ").append(Build.DISPLAY).append(")");
		
		// Set user agent
		httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgentBuilder.toString());
		
		return;
	}
	
	private void initDeviceInfo()
	{
		// Display parameters
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Screen values are read once at creation. Rotation or display changes during the
		// service's life are not picked up.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		PixelFormat pixelFormat = new PixelFormat();
		PixelFormat.getPixelFormatInfo(display.getPixelFormat(), pixelFormat);
		bitsPerPixel = pixelFormat.bitsPerPixel;
		
		// ANDROID_ID
		androidId = Secure.getString(this.getContentResolver(), Secure.ANDROID_ID);
		if ("9774d56d682e549c".equals(androidId))
		{
			// Known ANDROID_ID value shared by several devices.
			Log.w(this.logTag, "This device is using duplicated ANDROID_ID");
		}
		
		// Flash player version
		flashVersion = "-";
		PackageManager packageManager = getPackageManager();
		try
		{
			PackageInfo packageInfo = packageManager.getPackageInfo("com.adobe.flashplayer", 0);
			flashVersion = packageInfo.versionName;
		}
		catch (NameNotFoundException nameNotFoundException)
		{
			// We do not have flash plugin installed and this is not an error - just continue.
		}
		
		if ("-".equals(flashVersion))
		{
			// Perhaps the device has flashlite plugin installed
			try
			{
				PackageInfo packageInfo = packageManager.getPackageInfo("com.htc.flashliteplugin", 0);
				flashVersion = packageInfo.versionName;
				// The prefix keeps Flashlite versions distinguishable from regular Flash versions
				// in the fv parameter.
				flashVersion = "Flashlite " + flashVersion;
			}
			catch (NameNotFoundException nameNotFoundException)
			{
				// We do not have flashlite plugin installed and this is not an error - just continue.
			}
		}
		
		return;
	}
	
	@Override
	public void onDestroy() 
	{
		// Do not do anything special at the moment
		
		super.onDestroy();
		
		return;
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		String serverPrefix;
		String identifier;
		String extraParams;
		String sharedPrefsNameUsed;
		
		// Get SharedPreferences and sharedPrefsName to be used (either default or overriden by intent in which onHandleIntent was started)
		String sharedPrefsNameOverride = intent.getStringExtra(MobilePlugin.sharedPrefsName);
		sharedPrefsNameUsed = sharedPrefsNameOverride == null ? MobilePlugin.sharedPrefsName : sharedPrefsNameOverride;
		SharedPreferences mobilePluginSharedPrefs = getSharedPreferences(sharedPrefsNameUsed, MODE_PRIVATE);

		// Get server prefix. Use value from Intent if was given there. If not, check preferences. If not, log an error. 
		if (intent.getStringExtra(MobilePlugin.serverPrefixKey) != null)
		{
			serverPrefix = intent.getStringExtra(MobilePlugin.serverPrefixKey);
		}
		else
		{
			serverPrefix = mobilePluginSharedPrefs.getString(MobilePlugin.serverPrefixKey, null);
		}
		if (serverPrefix == null)
		{
			Log.e(MobilePlugin.logTag, "No SERVERPREFIX in preferences or intent. No request made.");
			return;
		}
		
		// Same for IDENTIFIER
		if (intent.getStringExtra(MobilePlugin.identifierKey) != null)
		{
			identifier = intent.getStringExtra(MobilePlugin.identifierKey);
		}
		else
		{
			identifier = mobilePluginSharedPrefs.getString(MobilePlugin.identifierKey, null);
		}
		if (identifier == null)
		{
			Log.e(MobilePlugin.logTag, "No IDENTIFIER in preferences or intent. No request made.");
			return;
		}
		
		// Get extra params. Use value from intent, or from preferences or leave null.
		if (intent.getStringExtra(extraParamsKey) != null)
		{
			extraParams = intent.getStringExtra(extraParamsKey);
		}
		else
		{
			extraParams = mobilePluginSharedPrefs.getString(extraParamsKey, null);
		}
		// An empty string counts as absent, so no empty &extra= parameter is sent.
		if ("".equals(extraParams)) extraParams = null;
		
		if (sendHit(serverPrefix, identifier, extraParams) == true)
		{
			Log.i(MobilePlugin.logTag, "Request for '" + identifier + "' succeeded.");
		}
		else
		{
			Log.w(MobilePlugin.logTag, "Request for '" + identifier + "' failed.");
		}
		
		return;
	}
	
	/**
	 * Execute redot request.
	 * @param serverPrefix Server prefix.
	 * @param identifier Identifier to send.
	 * @param extraParams Extra parameters to send.
	 * @return True if request succeeded, false otherwise.
	 */
	private boolean sendHit(String serverPrefix, String identifier, String extraParams)
	{
		boolean status = false;
		
		StringBuilder urlBuilder = new StringBuilder();
		
		// Add server prefix and path.
		urlBuilder.append("http://").append(serverPrefix).append(MobilePlugin.hostSuffix);
		urlBuilder.append("/redot.gif");
		
		// Add l parameter.
		urlBuilder.append("?l=60");
		
		// Add identifier
		urlBuilder.append("&id=").append(identifier);
		
		// Add android id.
		urlBuilder.append("&sarg=").append(this.androidId);
		
		// Add screen parameters
		urlBuilder.append("&screen=");
		// For example, a 480x800 display at 32 bits per pixel yields "&screen=480x800&col=32".
		urlBuilder.append(this.screenWidth).append("x").append(this.screenHeight).append("&col=").append(this.bitsPerPixel);
		
		// Add flash version
		urlBuilder.append("&fv=").append(URLEncoder.encode(this.flashVersion));
		
		// Add extra params if exist
		if (extraParams != null)
		{
			urlBuilder.append("&extra=").append(URLEncoder.encode(extraParams));
		}

		// Do request
		HttpGet httpGetRequest = new HttpGet(urlBuilder.toString());
		try 
		{
			HttpResponse httpResponse = this.httpClient.execute(httpGetRequest);
			HttpEntity entity = httpResponse.getEntity();
			// A response without an entity is reported as a failure even if its status is 200.
			if (entity == null)
			{
				Log.e(MobilePlugin.logTag, "HttpEntity is null");
			}
			else
			{
				// This must be called so connection is released.
				entity.consumeContent();

				StatusLine statusLine = httpResponse.getStatusLine();
				if (statusLine == null)
				{
					Log.e(MobilePlugin.logTag, "Status line for http response has not yet been set");
				}
				else
				{
					int statusCode = statusLine.getStatusCode();
					if (statusCode == HttpStatus.SC_OK)
					{
						status = true;
					}
					else if ((statusCode == HttpStatus.SC_MOVED_PERMANENTLY) ||
						    (statusCode == HttpStatus.SC_MOVED_TEMPORARILY))
					{
						status = true;
					}
					else
					{
						Log.w(MobilePlugin.logTag, "Unknown status response(" + statusCode + "): " + httpResponse.getStatusLine().getReasonPhrase());
					}
				}
			}
		} 
		catch (ClientProtocolException exception) 
		{
			Log.e(MobilePlugin.logTag, "Error during request: ", exception);
		} 
		catch (IOException exception) 
		{
			Log.e(MobilePlugin.logTag, "Error during request: ", exception);
		}

		// False unless a 200, 301 or 302 was read. Any protocol or I/O exception also yields false
		// rather than propagating.
		return status;
	}
}
