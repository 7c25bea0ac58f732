package com.selvimex.core.android.search.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import org.apache.http.HttpException;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.CountHolder;
import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.shared.object.service.ServiceBinder;
import com.selvimex.shared.object.service.SharedObjectService;

import app.resources.StringIds;

/**
 * Base class for search services. The search state is announced with an
 * ordered broadcast of the search intent, using the service's broadcast
 * action.
 */
public abstract class BaseSearchService<T> extends SharedObjectService<T> implements APILookupCallbackInterface {

    public enum SearchState {
        IDLE, REQUESTING
    };

    private int startId;

    /** Communication manager service binder, used to get network connection */
    protected ServiceBinder<CommunicationManagerService> communicationManager;
    /** Emma app binder used for analytics and settings */
    protected EmmaConnection analytics;
    /** Handler used for scheduling things in the main thread */
    protected Handler mainHandler;
    /**
     * Tracks whether a request of this service is in progress.
     */
    protected SearchState state = SearchState.IDLE;

    /** Tasks to run once the needed connections are available. */
    private CountdownRunnable pendingTasks = new CountdownRunnable();

    /** The current running lookup. */
    protected BaseAPILookup currentLookup;
    /**
     * Timeout before killing self after lookup finished. The timer is
     * cancellable, so if this service is started again before it fires, it
     * will be cancelled.
     */
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelfAfterTimeout();
        }
    };
    protected Intent searchIntent;

    /**
     * Starts a lookup.
     */
    public abstract void startLookup();

    /**
     * Executed when results are received.
     * 
     * @param lookup
     *            lookup that contains more info
     */
    protected abstract void onResultReceived(BaseAPILookup<? extends SearchResultModel> lookup);

    /**
     * @return the broadcast action that this service fires when its search
     *         state changes
     */
    protected abstract String getBroadcastAction();

    /**
     * @return the search phrase stored in the given search intent
     */
    protected static String extractQuery(Intent searchIntent) {
        String searchPhrase = SearchIntents.getSearchPhrase(searchIntent);
        return searchPhrase;
    }

    /**
     * @return true if service is in requesting state.
     */
    protected boolean isRequesting() {
        return state.equals(SearchState.REQUESTING);
    }

    /**
     * Runs the given task once both the communication manager and the
     * analytics connection are available. Nothing is posted while earlier
     * tasks are still pending.
     * 
     * @param task
     *            task to run
     */
    protected void postTask(Runnable task) {
        // While a countdown is still pending, new tasks are dropped. Otherwise the task runs after
        // both connections signal, counting down from 2.
        if (pendingTasks.getCount() == 0) {
            // register that this task should be run when bound
            communicationManager.runWhenBound(pendingTasks);
            analytics.runWhenDocumentAvailable(pendingTasks);

            // prepare the runnable
            pendingTasks.init(task, 2);
        }
    }

    @Override
    public void onItemNotFoundInCache() {
    }

    /**
     * Self destructs the service using the last start id.
     */
    protected void stopSelfAfterTimeout() {
        // Stops only if the last start id is still the latest, so a newer start keeps the service
        // alive.
        if (stopSelfResult(startId)) {
            CoreLog.debug("CORE_BASE_SEARCH_SERVICE", "service self destructed after timeout. killing service with id %s", startId);
        } else {
            CoreLog.debug("CORE_BASE_SEARCH_SERVICE", "Could not kill service with id %s ", startId);
        }
    }

    protected void markStarted(int startId) {
        CoreLog.debug("CORE_BASE_SEARCH_SERVICE", "started. id: " + startId);
        this.startId = startId;
    }

    /**
     * Broadcasts the search intent with the given search state.
     * 
     * @param state
     */
    protected void sendStateBroadcast(int state) {
        CoreLog.debug("CORE_BASE_SEARCH_SERVICE", "Sending broadcast: " + getBroadcastAction() + ", state was: " + state);
        searchIntent.setAction(getBroadcastAction());
        // Clears the component so the broadcast reaches receivers by action rather than going back
        // to this service.
        searchIntent.setComponent(null);
        SearchErrors.setSearchState(searchIntent, state);
        onBeforeBroadcast(searchIntent);
        sendOrderedBroadcast(searchIntent, null);
    }

    protected void onBeforeBroadcast(Intent broadcast) {
    }

    private boolean isNoHits(BaseAPILookup<? extends SearchResultModel> lookup) {
        return lookup != null ? lookup.getException() instanceof APINoHitsException : false;
    }

    private boolean isHttpException(BaseAPILookup<? extends SearchResultModel> lookup) {
        boolean isHttpEx = false;
        if (lookup != null) {
            Exception lookupException = lookup.getException();
            if (lookupException != null) {
                isHttpEx = lookupException instanceof HttpException;
            }
        }
        return isHttpEx;
    }

    /**
     * A network error is any lookup exception other than no-hits and HTTP errors.
     */
    private boolean isRealError(BaseAPILookup<? extends SearchResultModel> lookup) {
        boolean isRealError = false;
        if (lookup != null && lookup.getException() != null && !isNoHits(lookup) && !isHttpException(lookup)) {
            isRealError = true;
        }
        return isRealError;
    }

    protected void publishResult(final BaseAPILookup<? extends SearchResultModel> lookup, int state) {
        CountHolder result = new CountHolder();
        result.onFirstText(this.getBroadcastAction());
        result.setCount(state);
        // state 1 marks a completed lookup; its error flags are attached
        if (state == 1) {
            boolean hasNetworkError = isRealError(lookup);
            boolean hasNoHitsError = isNoHits(lookup);
            boolean hasNetworkException = isHttpException(lookup);
            SearchErrors.setNetworkError(searchIntent, hasNetworkError);
            SearchErrors.setNoHitsError(searchIntent, hasNoHitsError);
            SearchErrors.setServerError(searchIntent, hasNetworkException);
            // The event-bus post happens before finishRequest, so listeners get the error flags
            // before the state broadcast.
            String label = lookup.getSearchTerm();
            result.onLabel(label);
            result.onFirstToggle(hasNetworkError);
            result.onSecondToggle(hasNoHitsError);
            result.onActiveChanged(hasNetworkException);
            CoreApplication.getEventBus().post(result);
            finishRequest(state);
        } else {
            sendStateBroadcast(state);
            CoreApplication.getEventBus().post(result);
        }
    }

    /**
     * Tell that the lookup has finished. Sends the state broadcast, schedules
     * the self-stop timeout and returns to the idle state.
     * 
     * @param resultCode
     *            result code to send with broadcast
     */
    protected void finishRequest(int resultCode) {
        sendStateBroadcast(resultCode);
        scheduleTimeout();
        // Idle is set last, after the broadcast and the timeout have been queued.
        state = SearchState.IDLE;
    }

    private void scheduleTimeout() {
        // schedule stop of service
        final int SERVICE_STOP_TIMEOUT_MS = 5000;
        // The service stops itself five seconds after finishing, unless a new start cancels the
        // timeout.
        mainHandler.postDelayed(timeoutRunnable, SERVICE_STOP_TIMEOUT_MS);
    }

    private void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    protected void cancelPreviousRequest() {
        if (isRequesting()) {
            CoreLog.debug("CORE_BASE_SEARCH_SERVICE", "Existing request in progress. Cancelling it. Service: " + getBroadcastAction());
            abortCurrentLookup();
            // State 2 marks a cancelled request.
            sendStateBroadcast(2);
        }
    }

    protected void abortCurrentLookup() {
        // Pending tasks are dropped first, so a queued task cannot start a lookup after the abort.
        resetPendingTasks();

        // cancel any running lookup
        if (currentLookup != null) {
            currentLookup.abortLookup();
        }

        // note that no request is being done
        state = SearchState.IDLE;
        currentLookup = null;
    }

    protected void resetPendingTasks() {
        // cancel any pending actions
        communicationManager.cancelRunWhenBound(pendingTasks);
        analytics.cancelRunWhenDocumentAvailable(pendingTasks);

        // prepare another countdown runnable which can be used for new
        // pending tasks
        pendingTasks = new CountdownRunnable();
    }

    /**
     * Gets the network manager from the communication manager service.
     * 
     * @return the network manager
     */
    protected CommunicationManager getNetwork() {
        return communicationManager.getService().getManager();
    }

    /**
     * Lookup callback from {@link BaseAPILookup}, runs
     * {@link #onResultReceived(BaseAPILookup)} and then handles the result of
     * the lookup.
     */
    @Override
    public void lookupComplete(BaseAPILookup<? extends SearchResultModel> lookup) {
        onResultReceived(lookup);
        handleLookupResult(lookup);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The first binding intent becomes the search intent only when no intent is set yet.
        if (searchIntent == null) {
            searchIntent = intent;
        }
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        communicationManager = new ServiceBinder<CommunicationManagerService>(this, new Intent(BaseSearchService.this, CommunicationManagerService.class));
        analytics = new EmmaConnection(this);
        mainHandler = new Handler();

        cancelTimeout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds twice; after this one the callbacks are cancelled and the analytics connection
        // is unbound.
        communicationManager.unbind();

        // remove scheduled timeout
        cancelTimeout();

        // cancel any other action
        communicationManager.cancelRunWhenBound(pendingTasks);
        analytics.cancelRunWhenDocumentAvailable(pendingTasks);

        // unbind any service
        analytics.unbind();
        communicationManager.unbind();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        final String appCode = getString(StringIds.appCode);

        // if this service has finished successfully earlier, this handler might
        // have a cancellable runnable in the backlog, remove it since we are
        // going to do something now
        cancelTimeout();

        // cancel any pending tasks
        resetPendingTasks();

        // Not sticky: the system does not restart the service with a null intent after killing it.
        return Service.START_NOT_STICKY;
    }

    public boolean isSearchActive() {
    	// Returns the no-hits flag of the search intent.
    	return SearchErrors.getNoHitsError(searchIntent);
    }

    public boolean isLocationSearch() {
    	// Returns whether the search intent has no error flags.
    	return SearchErrors.isNoError(searchIntent);
    }

    public String getSearchQuery() {
    	return extractQuery(searchIntent);
    }

    public Intent getSearchIntent() {
    	return searchIntent;
    }
    
    protected boolean isCancelAction(Intent intent) {
        return "com.selvimex.core.android.search.service.CancelRequest".equals(intent.getAction());
    }

    protected boolean handleCancelIntent(Intent intent) {
        if (isCancelAction(intent)) {
            CoreLog.debug("CORE_BASE_SEARCH_SERVICE", "received cancel action in service " + this.getBroadcastAction());
            abortCurrentLookup();
            // Finishing with state 2 broadcasts the cancel and schedules self-stop.
            finishRequest(2);
            return true;
        } else {
            return false;
        }
    }

    protected void handleLookupResult(BaseAPILookup<? extends SearchResultModel> currentLookup) {
        reportError(currentLookup);
    }

    private void reportError(BaseAPILookup<? extends SearchResultModel> currentLookup) {
        this.publishResult(currentLookup, 1);
    }

    protected Settings getSearchSettings() {
        return analytics.getSettings();
    }
}
