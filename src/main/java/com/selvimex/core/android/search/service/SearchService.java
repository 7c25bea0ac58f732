/*
 * Base for started services that run one search at a time and report progress by ordered
 * broadcast. onStartCommand either handles a cancel action or queues the intent, skipping it when
 * its action matches a queued or running search. When the service is idle, the oldest queued
 * intent becomes mSearchIntent and the state turns REQUESTING. performLookup is then handed to
 * mRunnableAggregator, which is registered with both the communication-manager binder and
 * mEmmaConnection. A complete or cancelled broadcast attaches the error flags, then starts the
 * next queued search or stops the service.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.events.CountHolder;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.shared.object.service.ServiceBinder;

import java.util.LinkedList;

public abstract class SearchService extends Service {

	public enum SearchState {
		IDLE, REQUESTING;
	}

	private static final int NUMBER_OF_SERVICES_TO_WAIT_FOR = 2;
	public static final String CANCEL_REQUEST_ACTION = "com.selvimex.core.android.search.service.CancelRequest";
	private static final String TAG = "CORE_SEARCH_SERVICE";

	protected CountdownRunnable mRunnableAggregator;
	/**
	 * Id of the latest start command; stopSelfResult with it stops the service only if no newer
	 * start has arrived.
	 */
	private int mStartId;
	/**
	 * Pending search intents in arrival order, created in onCreate and emptied by a cancel action.
	 */
	private LinkedList<Intent> mQueuedIntents;
	private Runnable mStartSearchRunnable = new Runnable() {
		@Override
		public void run() {
			performLookup();
		}
	};
	protected SearchState mState;
	protected EmmaConnection mEmmaConnection;
	protected ServiceBinder<CommunicationManagerService> mCommunicationManagerServiceConnection;
	protected Intent mSearchIntent;

	protected SearchService() {
		mState = SearchState.IDLE;
		mRunnableAggregator = new CountdownRunnable();
	}

	protected abstract void performLookup();

	protected abstract void cancelLookup();

	@Override
	public IBinder onBind(Intent intent) {
		throw new Error("SearchService does not support binding to.");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mCommunicationManagerServiceConnection = new ServiceBinder<CommunicationManagerService>(
				this, new Intent(this, CommunicationManagerService.class));
		mEmmaConnection = new EmmaConnection(this);
		mQueuedIntents = new LinkedList<Intent>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCommunicationManagerServiceConnection.unbind();
		mEmmaConnection.cancelRunWhenDocumentAvailable(mRunnableAggregator);
		mEmmaConnection.unbind();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Recorded before any early return, so even a cancel stops the service only when it is the
		// newest start.
		mStartId = startId;
		if (handleCancelAction(intent)) {
			return Service.START_NOT_STICKY;
		}
		addIntentIfNotAdded(intent);
		// While a search runs, the new intent waits in the queue until broadcastState finishes the
		// current search and takes the next one.
		if (!isRequesting()) {
			startNextSearchOrStopService();
		}
		return Service.START_NOT_STICKY;
	}

	private boolean handleCancelAction(Intent intent) {
		if (isCancelAction(intent)) {
			CoreLog.debug(TAG, "received cancel action in service "
					+ getBroadcastAction());
			// The queue is emptied first, so the cancel broadcast below, which calls
			// startNextSearchOrStopService, finds nothing to start and stops the service.
			mQueuedIntents.clear();
			cancelStartSearchWhenServicesAvailable();
			if (isRequesting()) {
				CoreLog.debug(TAG, "was requesting when receiving cancel action");
				cancelLookup();
				mState = SearchState.IDLE;
				// broadcastState treats state 2 as cancelled, so the error flags are attached
				// before the service moves on.
				broadcastState(2);
			} else {
				CoreLog.debug(TAG, "received cancel while not requesting");
				stopServiceIfIdIsMostRecent();
			}
			return true;
		}
		return false;
	}

	private void cancelStartSearchWhenServicesAvailable() {
		mCommunicationManagerServiceConnection.cancelRunWhenConnected(mRunnableAggregator);
		mEmmaConnection.cancelRunWhenDocumentAvailable(mRunnableAggregator);
		// A fresh countdown has count zero, so the next search registers its callbacks again.
		mRunnableAggregator = new CountdownRunnable();
	}

	private void startSearchWhenServicesAvailable() {
		// A nonzero count means callbacks are already registered for the current search, so they
		// are not added a second time.
		if (mRunnableAggregator.getCount() == 0) {
			mCommunicationManagerServiceConnection.runWhenConnected(mRunnableAggregator);
			mEmmaConnection.runWhenDocumentAvailable(mRunnableAggregator);
			mRunnableAggregator.init(mStartSearchRunnable, NUMBER_OF_SERVICES_TO_WAIT_FOR);
		}
	}

	protected boolean isRequesting() {
		return mState == SearchState.REQUESTING;
	}

	private void addIntentIfNotAdded(Intent i) {
		CoreLog.debug(TAG, "addIntentIfNotAdded()");
		int index = -1;
		for (int n = 0; n < mQueuedIntents.size() && index == -1; n++) {
			if (isIntentEqual(mQueuedIntents.get(n), i)) {
				CoreLog.debug(TAG, "found existing intent with same filter");
				index = n;
			}
		}
		// The intent is added only if its action differs from every queued intent and, while a
		// search runs, from mSearchIntent. For example, a repeat of the running search's action is
		// dropped.
		boolean addIntent = isRequesting() == false || !isIntentEqual(mSearchIntent, i);
		addIntent = addIntent && index == -1;
		if (addIntent) {
			CoreLog.debug(TAG, "adding new intent for search "
					+ SearchIntents.getSearchPhrase(i));
			mQueuedIntents.add(i);
		}
	}

	private void startNextSearchOrStopService() {
		if (!mQueuedIntents.isEmpty()) {
			mState = SearchState.REQUESTING;
			// remove() takes the oldest intent, and broadcast state 0 announces that this search
			// has started.
			mSearchIntent = mQueuedIntents.remove();
			startSearchWhenServicesAvailable();
			broadcastState(0);
		} else {
			stopServiceIfIdIsMostRecent();
		}
	}

	protected static boolean isCancelAction(Intent intent) {
		return SearchService.CANCEL_REQUEST_ACTION.equals(intent.getAction());
	}

	protected boolean isIntentEqual(Intent intent, Intent otherIntent) {
		// Two nulls count as equal and one null as unequal; otherwise only the actions are
		// compared.
		if (intent == null) {
			return otherIntent == null;
		} else if (otherIntent == null) {
			return false;
		}
		return StringUtil.isEqual(intent.getAction(), otherIntent.getAction());
	}

	private void stopServiceIfIdIsMostRecent() {
		// Returns false when a newer start id exists, which keeps the service alive for that later
		// command.
		boolean serviceStopped = stopSelfResult(mStartId);
		if (serviceStopped) {
			CoreLog.debug(TAG, hashCode() + "killing service with id " + mStartId);
		} else {
			CoreLog.debug(TAG, hashCode() + "could not kill service with id " + mStartId
					+ ". service has been started with a newer id. ");
		}
	}

	protected abstract String getBroadcastAction();

	protected void onOriginAndSearchStateAndSearchPhraseToBeSet(CountHolder msToMeasure,
			String originToBeSet, int searchStateToBeSet, String searchPhraseToBeSet) {
	}

	protected void onErrorToBeSet(CountHolder msToMeasure, boolean networkError,
			boolean serverError, boolean noHits) {
	}

	protected void onBroadcastStateChange(Intent searchIntent, CountHolder msToMeasure) {
	}

	protected void onStateChangeBroadcastSent(CountHolder msToMeasure) {
	}

	protected boolean isComplete(int state) {
		return state == 1;
	}

	protected boolean isCancelled(int state) {
		return state == 2;
	}

	protected abstract boolean isNetworkError();

	protected abstract boolean isServerError();

	protected abstract boolean isNoHitsError();

	protected void broadcastState(int state) {
		CoreLog.debug(TAG, "Sending broadcast: " + getBroadcastAction()
				+ ", state was: " + state);
		// The search intent is reused as the broadcast. Its action becomes the result action and
		// its component is cleared, so it is no longer addressed to the service class.
		mSearchIntent.setAction(getBroadcastAction());
		mSearchIntent.setComponent(null);
		SearchErrors.setSearchState(mSearchIntent, state);
		CountHolder holder = new CountHolder();
		onOriginAndSearchStateAndSearchPhraseToBeSet(holder, getBroadcastAction(), state,
				SearchIntents.getSearchPhrase(mSearchIntent));
		// Only a complete (1) or cancelled (2) state gathers the error flags and frees the service
		// for the next search; any other state, such as 0, only sends the broadcast.
		if (isComplete(state) || isCancelled(state)) {
			boolean networkError = isNetworkError();
			boolean serverError = isServerError();
			boolean noHitsError = isNoHitsError();
			SearchErrors.setNetworkError(mSearchIntent, networkError);
			SearchErrors.setServerError(mSearchIntent, serverError);
			SearchErrors.setNoHitsError(mSearchIntent, noHitsError);
			onErrorToBeSet(holder, networkError, serverError, noHitsError);
			onBroadcastStateChange(mSearchIntent, holder);
			// The hooks run in a fixed order: state and phrase, errors, pre-send, then post-send.
			// They share one holder, so values a subclass stores in it pass from hook to hook.
			sendOrderedBroadcast(mSearchIntent, null);
			onStateChangeBroadcastSent(holder);
			startNextSearchOrStopService();
		} else {
			sendOrderedBroadcast(mSearchIntent, null);
			onStateChangeBroadcastSent(holder);
		}
	}

	protected CommunicationManager getCommunicationManager() {
		return mCommunicationManagerServiceConnection.getService().getManager();
	}

	protected Settings getSettings() {
		return mEmmaConnection.getSettings();
	}

}
