/*
 * Caches one settings document together with the tasks waiting for it. runWhenDocumentAvailable
 * either runs a task at once or queues it and starts a single request. documentListener parses the
 * response, storing its revision and an offline copy, or else falls back to loadOffline. Both
 * paths go through applyAppFeatures, which may merge feature overlays before publish stores the
 * document and runs the queue. The loading flag keeps one fetch in flight at a time, and every
 * path that ends, by success or failure, clears it.
 */
package com.selvimex.core.android.emma;

import com.selvimex.core.android.emma.model.EmmaConfiguration;
import com.selvimex.core.android.emma.model.EmmaUrlGenerator;
import com.selvimex.core.android.emma.model.Revision;
import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.StateListener;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.FileLoader;
import com.selvimex.core.android.util.TimeSource;
import com.selvimex.core.android.util.log.CoreLog;

import java.util.ArrayList;
import java.util.List;

/**
 * One EMMA settings document: fetched from the configured URL through the communication manager
 * (the offline copy when that fails), app features merged over it, and kept for an hour. Runs
 * the waiting callbacks, on the main thread, once a document is there.
 */
public class EmmaSession {
    private static final String TAG = "CORE_EMMA_SESSION";
    /**
     * One hour in milliseconds, used both as the freshness limit here and as the max age passed
     * with the manager's request.
     */
    static final long DOCUMENT_MAX_AGE = 3600000L;

    private final TimeSource timeSource;
    private final CommunicationManager manager;
    private final EmmaMarshaller marshaller;
    private final OfflineSettingsController offlineSettings;
    private final EmmaConfiguration configuration;
    private final EmmaSettingsStore settingsStore;
    private final AppFeatureAggregator appFeatures;
    /**
     * Tasks waiting for a document; only publish or cancelRunWhenResponseAvailable removes them,
     * so after a failed load they stay queued for the next attempt.
     */
    private final List<Runnable> callbacks = new ArrayList<Runnable>();
    private Settings settings;
    /**
     * Time of the last publish, read from timeSource and compared with DOCUMENT_MAX_AGE.
     */
    private long fetchedAt;
    /**
     * True while a fetch or offline load is under way, so that further calls only queue their
     * task.
     */
    private boolean loading;

    private final StateListener documentListener = new StateListener() {
        @Override
        public void onStateChanged(NetworkRequest request) {
            // Intermediate states are ignored; once the request is complete the listener
            // unsubscribes so it isn't called for it again.
            if (!request.isComplete()) {
                return;
            }
            manager.removeObserver(this);
            if (request.isSuccessful()) {
                try {
                    // The revision and the offline copy are written before any features are
                    // merged, so the saved copy holds the bare online document.
                    Settings online = new Settings();
                    Revision revision = marshaller.parseRevision(online, request.getResponse().getBody());
                    settingsStore.setRevision(revision);
                    offlineSettings.save(marshaller.serialize(online));
                    applyAppFeatures(online);
                    return;
                } catch (Exception e) {
                    CoreLog.warn(TAG, "invalid settings document: " + e.getMessage());
                }
            }
            loadOffline();
        }
    };

    public EmmaSession(TimeSource timeSource, CommunicationManager manager, EmmaMarshaller marshaller, OfflineSettingsController offlineSettings,
            EmmaConfiguration configuration, EmmaSettingsStore settingsStore, AppFeatureAggregator appFeatures) {
        this.timeSource = timeSource;
        this.manager = manager;
        this.marshaller = marshaller;
        this.offlineSettings = offlineSettings;
        this.configuration = configuration;
        this.settingsStore = settingsStore;
        this.appFeatures = appFeatures;
    }

    /** Runs the task at once while the document is fresh; else when the (re)fetched one is there. */
    public void runWhenDocumentAvailable(Runnable task) {
        if (settings != null && timeSource.now() - fetchedAt < DOCUMENT_MAX_AGE) {
            task.run();
            return;
        }
        // A task queued twice still runs only once per publish.
        if (!callbacks.contains(task)) {
            callbacks.add(task);
        }
        if (!loading) {
            loading = true;
            NetworkRequest request = manager.request(EmmaUrlGenerator.generateUrl(configuration), DOCUMENT_MAX_AGE);
            manager.addObserver(request.getRequestId(), documentListener);
        }
    }

    public void cancelRunWhenResponseAvailable(Runnable task) {
        callbacks.remove(task);
    }

    public Settings getSettings() {
        return settings;
    }

    /** Drops the document and its offline copy; the next wait fetches it again. */
    public void reset() {
        // fetchedAt is left as it is, since null settings alone force a new fetch on the next
        // wait.
        settings = null;
        offlineSettings.delete();
    }

    private void loadOffline() {
        offlineSettings.load(new FileLoader.LoadCallback() {
            @Override
            public void onLoaded(FileLoader.LoadResult result) {
                if (result.getData() == null) {
                    CoreLog.warn(TAG, "no settings document online or offline");
                    loading = false;
                    return;
                }
                marshaller.internalize(result.getData(), new JacksonEmmaMarshaller.SettingsCallback() {
                    @Override
                    public void onResult(Settings offline, Exception e) {
                        if (offline != null) {
                            applyAppFeatures(offline);
                        } else {
                            loading = false;
                        }
                    }
                });
            }
        });
    }

    private void applyAppFeatures(final Settings document) {
        // With no feature keys the document is published as it is, without starting the
        // aggregator.
        if (settingsStore.getFeatureKeys().isEmpty()) {
            publish(document);
            return;
        }
        appFeatures.start(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] merged = marshaller.mergeUpdate(marshaller.serialize(document), appFeatures.getSettingsBytes());
                    marshaller.internalize(merged, new JacksonEmmaMarshaller.SettingsCallback() {
                        @Override
                        public void onResult(Settings withFeatures, Exception e) {
                            // If the merged bytes don't parse, or merging throws, the document
                            // without features is published instead.
                            publish(withFeatures != null ? withFeatures : document);
                        }
                    });
                } catch (Exception e) {
                    publish(document);
                }
            }
        });
    }

    private void publish(Settings document) {
        settings = document;
        fetchedAt = timeSource.now();
        loading = false;
        // Copied and cleared before running, so a task that calls runWhenDocumentAvailable again
        // runs at once on the fresh document and doesn't change the list being iterated.
        List<Runnable> waiting = new ArrayList<Runnable>(callbacks);
        callbacks.clear();
        for (Runnable task : waiting) {
            task.run();
        }
    }
}
