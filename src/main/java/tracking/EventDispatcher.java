/*
 * Turns tracking calls into events and hands them to PixelClient off the caller's thread. Each
 * public method captures its arguments in a task. On a single worker thread, that task builds the
 * event through IglesiasEventFactory and passes it to the matching PixelClient send method, which
 * queues the HTTP request.
 */
package tracking;

import com.selvimex.mobile.logging.iglesias.internal.model.CompanyLeadEvent;
import com.selvimex.mobile.logging.iglesias.internal.model.CompanySearchEvent;
import com.selvimex.mobile.logging.iglesias.internal.model.IglesiasEventFactory;
import com.selvimex.mobile.logging.iglesias.internal.model.NewSessionEvent;

import tracking.model.CompanyProfileMeta;
import tracking.model.CompanySearchMeta;
import tracking.model.SearchTerm;
import tracking.model.TrafficSource;
import tracking.network.PixelClient;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Glue to adapt core logic to network library. Sends events in a background thread
 */
public class EventDispatcher {

    private ExecutorService executor;
    private IglesiasEventFactory eventFactory;
    private PixelClient network;

    EventDispatcher(PixelClient network, IglesiasEventFactory eventFactory) {
        this.network = network;
        this.eventFactory = eventFactory;
        // A single-thread executor runs tasks one at a time in submission order, so events are
        // built and queued in the order the methods were called. An exception thrown inside a task
        // stays in the discarded Future and is not reported.
        executor = Executors.newSingleThreadExecutor();
    }

    public void sendCompanyLead(final String name, final CompanyProfileMeta profileMeta,
                                final CompanySearchMeta searchMeta) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The event is created inside the task, so anything the factory reads from the
                // tracking context is read when the task runs, not when the method was called.
                CompanyLeadEvent event = eventFactory.newCompanyLeadEvent(profileMeta, searchMeta, name);
                network.sendCompanyLead(event);
            }
        });
    }

    public void sendCompanySearch(final CompanySearchMeta searchMeta, final List<SearchTerm> searchTerms) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                CompanySearchEvent event = eventFactory.newCompanySearchEvent(searchMeta, searchTerms);
                network.sendCompanySearch(event);
            }
        });
    }

    public void sendNewSession(final TrafficSource trafficSource) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                NewSessionEvent event = eventFactory.newNewSessionEvent(trafficSource);
                network.sendNewSession(event);
            }
        });
    }

    public void sendNoHitSearch(final CompanySearchMeta searchMeta) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // A no-hit search goes through the same sendCompanySearch path as a normal search;
                // PixelClient picks the parameter set from the event's hasHits result.
                CompanySearchEvent e = eventFactory.newNoHitCompanySearchEvent(searchMeta);
                network.sendCompanySearch(e);
            }
        });
    }
}
