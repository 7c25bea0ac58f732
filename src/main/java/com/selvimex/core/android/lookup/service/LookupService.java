/*
 * Base Android service that takes phone numbers from start intents, queues lookup requests and
 * leaves the actual handling to subclasses. onCreate builds the settings, client, notifier, store
 * and configuration that the other methods read, so they must exist before onStartCommand runs.
 * isLookupEnabled gates each start. When lookups are off, only intents carrying the idle-state
 * flag still reach handleIntent, and then the service stops itself. Both lookup callbacks pass the
 * result to a subclass handler first and then call doNextLookupNumber, so the shared deque keeps
 * draining.
 */
package com.selvimex.core.android.lookup.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.AppConfiguration;
import com.selvimex.core.android.lookup.CallType;
import com.selvimex.core.android.lookup.CallerStore;
import com.selvimex.core.android.lookup.LookupClient;
import com.selvimex.core.android.lookup.LookupRequest;
import com.selvimex.core.android.lookup.LookupResult;
import com.selvimex.core.android.lookup.notification.NotificationHelper;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.settings.LookupSettings;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class LookupService extends Service implements LookupClient.Callback {
	
	protected LookupSettings lookupPolicy;
	/**
	 * Pending requests in arrival order: enqueueLookup appends to it and subclasses take from it
	 * in doNextLookupNumber.
	 */
	protected final Deque<LookupRequest> lookupQueue = new ArrayDeque<>();
	protected LookupClient lookupClient;
	protected NotificationHelper notifier;
	protected CallerStore callerStore;
	protected AppConfiguration appConfig;
	
	protected boolean isLookupEnabled() {

		// Roaming passes if roaming lookups are allowed or the device is not roaming right now.
		boolean isRoamingOk = lookupPolicy.isLookupOnRoaming() || !((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).isNetworkRoaming();

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// With Wi-Fi-only on and the phone on mobile data, this is false and lookups are refused.
		boolean isWifiOk = mWifi.isConnected() || !lookupPolicy.isLookupOnWifiOnly();
		
		boolean lookupAllowed = lookupPolicy.isLookupActive() && isRoamingOk && isWifiOk;
		return lookupAllowed;
	}

	@Override
	public IBinder onBind(Intent intent) {		
		// Throws instead of returning null, so any bindService call fails at runtime and the
		// service works only through onStartCommand.
		throw new LookupServiceException("Service should be started explicitly with startService()");
	}

	@Override
	public void onCreate() {
		// Every later method uses these collaborators, so they stay null until onCreate has run.
		lookupPolicy = new LookupSettings(this);
		lookupClient = new LookupClient(this);
		notifier = new NotificationHelper(this);
		callerStore = new CallerStore(this);
		appConfig = new AppConfiguration(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CoreLog.debug("CORE_LOOKUP_SERVICE", "LookupService onDestroy()");
	}

	abstract protected void handleIntent(Intent intent);

	abstract protected void doNextLookupNumber();

	abstract protected void handleSuccessfulLookup(LookupResult lookupResult);

	abstract protected void handleFailedLookup(LookupResult lookupResult);

	/**
	 * Appends to the tail and asks the subclass at once to process the next request. Whether a
	 * lookup is already running is left to doNextLookupNumber.
	 */
	protected void enqueueLookup(PhoneNumber phoneNumber, CallType callType) {
		lookupQueue.add(new LookupRequest(phoneNumber, callType));
		doNextLookupNumber();
	}

	/**
	 * getParcelableExtra returns null when the intent has no extra under this key.
	 */
	protected PhoneNumber getPhoneNumber(Intent intent) {
		return intent.getParcelableExtra("com.selvimex.core.android.lookup.phone.PhoneNumber");
	}

	/**
	 * The result is handled before the queue advances, so the next request starts only after this
	 * one completes or fails.
	 */
	@Override
	public void onLookupComplete(LookupResult result) {
		handleSuccessfulLookup(result);
		doNextLookupNumber();
	}

	@Override
	public void onLookupFailed(LookupResult result) {
		handleFailedLookup(result);
		doNextLookupNumber();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int id) {
		CoreLog.debug("CORE_LOOKUP_SERVICE", "LookupService: onStartCommand() ");
		
		if (!isLookupEnabled()) {
			// While lookups are disabled, an intent with the idle-state flag is still handled. Any
			// other intent is dropped.
			if (intent.getBooleanExtra("com.selvimex.common.android.lookup.PhoneStateIdle", false)) {
				handleIntent(intent);
			}
			// START_NOT_STICKY means the system does not recreate the service after it is killed.
			stopSelf();
			return START_NOT_STICKY;
		}
		
		handleIntent(intent);

		return START_NOT_STICKY;
	}
	
}
