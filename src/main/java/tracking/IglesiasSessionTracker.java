/*
 * Builds the tracking stack and decides when a new session starts. The constructor creates one
 * SessionStore and one RandomStringGenerator and shares them with the tracking context and the
 * event factory. As a result, a session id written by trackSession is what the context returns
 * afterwards. trackSession starts a session when no record is stored or the stored one has aged
 * past the timeout; reset clears the store.
 */
package tracking;

import android.content.Context;

import com.selvimex.mobile.logging.iglesias.internal.model.IglesiasEventFactory;
import com.selvimex.mobile.logging.iglesias.internal.model.id.IglesiasSessionId;

import app.location.LocationProvider;
import app.location.RandomStringGenerator;

import app.tracking.storage.SessionStore;
import app.tracking.storage.SessionStoreImpl;
import app.tracking.storage.SessionStoreImpl.SessionRecord;

import tracking.model.Market;
import tracking.model.TrafficSource;
import tracking.network.PixelClient;

import okhttp3.OkHttpClient;

public class IglesiasSessionTracker implements SessionTracker {

    private TrackingContext trackingContext;
    private EventDispatcher eventDispatcher;
    /**
     * Compared against the value SessionRecord.elapsedSince returns; a record whose result is 30
     * or more counts as expired.
     */
    private int sessionTimeoutMinutes = 30;
    private SessionStore sessionStore;
    private RandomStringGenerator idGenerator = new RandomStringGenerator();

    public IglesiasSessionTracker(Context context, boolean debug, OkHttpClient httpClient, LocationProvider locationProvider, Market market) {
        sessionStore = new SessionStoreImpl(context, idGenerator);

        PixelClient pixelClient = new PixelClient(context, debug, httpClient);
        trackingContext = new DefaultTrackingContext(context, locationProvider, sessionStore, market);
        IglesiasEventFactory eventFactory = new IglesiasEventFactory(trackingContext, idGenerator);

        this.eventDispatcher = new EventDispatcher(pixelClient, eventFactory);
    }

    @Override
    public void reset() {
        sessionStore.clear();
    }

    @Override
    public void trackSession(TrafficSource trafficSource) {
        SessionRecord sessionRecord = sessionStore.getSessionRecord();
        // Example: a record returning 45 gives 45 >= 30, so a fresh session id is stored and a
        // new-session event is queued. A record returning 10 leaves the current session alone and
        // sends nothing.
        if(sessionRecord == null || sessionRecord.elapsedSince(System.currentTimeMillis()) >= sessionTimeoutMinutes ) {
            IglesiasSessionId sessionId = new IglesiasSessionId(idGenerator);
            // The new id is stored before the event is queued, so the context already reports it
            // when the dispatcher task runs.
            sessionStore.setSessionId(sessionId);
            eventDispatcher.sendNewSession(trafficSource);
        }
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public TrackingContext getTrackingContext() {
        return trackingContext;
    }

    public SessionTracker asTracker(){
        return this;
    }
}
