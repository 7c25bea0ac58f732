package com.selvimex.core.android.lookup.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.lookup.settings.LookupSettings;

/**
 * Base for lookup services run only through startService(); subclasses supply performLookup and
 * inherit the policy gate.
 */
public abstract class LookupService extends Service {
	
	protected LookupSettings lookupPolicy;
	
	/**
	 * A lookup needs lookups switched on, roaming to be acceptable and the Wi-Fi rule met; any one
	 * failing refuses it.
	 */
	protected boolean isLookupAllowed() {

		// Roaming only matters when the policy forbids lookups while roaming.
		boolean isRoamingOk = lookupPolicy.isLookupOnRoaming() || !((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).isNetworkRoaming();

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// With Wi-Fi-only off this is true whatever the Wi-Fi state.
		boolean isWifiOk = mWifi.isConnected() || !lookupPolicy.isLookupOnWifiOnly();
		
		boolean lookupAllowed = lookupPolicy.isLookupActive() && isRoamingOk && isWifiOk;
		return lookupAllowed;
	}

	/**
	 * Binding always throws, so clients must use startService() instead.
	 */
	@Override
	public IBinder onBind(Intent intent) {		
		throw new LookupServiceException("Service should be started explicitly with startService()");
	}

	/**
	 * The policy is built here, so isLookupAllowed must not run before onCreate.
	 */
	@Override
	public void onCreate() {
		lookupPolicy = new LookupSettings(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CoreLog.debug("CORE_LOOKUP_SERVICE", "LookupService onDestroy()");
	}

	abstract protected void performLookup(Intent intent);

	/**
	 * Both paths return START_NOT_STICKY, so the system does not restart the service after it is
	 * killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int id) {
		CoreLog.debug("CORE_LOOKUP_SERVICE", "LookupService: onStartCommand() ");
		
		// A refused lookup stops the service at once instead of leaving it running idle.
		if (!isLookupAllowed()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		
		performLookup(intent);

		return START_NOT_STICKY;
	}
	
}
