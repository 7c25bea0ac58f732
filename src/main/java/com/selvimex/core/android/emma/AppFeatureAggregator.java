/*
 * Builds one settings document from a list of feature keys by loading them one after another and
 * folding each result into the bytes gathered so far. start reads the keys from EmmaSettingsStore
 * and asks the FileLoader for the first one. Each load callback merges its data and then requests
 * the next key, so only one load is in flight at a time. When the keys run out, the caller's
 * Runnable is run once and cleared, which marks the aggregator idle again.
 */
package com.selvimex.core.android.emma;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.util.FileLoader;

import java.util.List;

public class AppFeatureAggregator {

    private FileLoader fetcher;

    private EmmaSettingsStore featureProvider;
    private EmmaMarshaller marshaller;

    private List<String> features;
    private int featureIndex;

    /**
     * Null until the first load arrives. start does not clear it, so a later run merges onto the
     * previous result.
     */
    private byte[] settingsBytes;
    /**
     * Set by start and cleared by finish. While it is non-null, start refuses a second run.
     */
    private Runnable finishCallback;

    public AppFeatureAggregator(FileLoader fetcher, EmmaMarshaller marshaller, EmmaSettingsStore featureProvider) {
        this.marshaller = marshaller;
        this.featureProvider = featureProvider;
        this.fetcher = fetcher;
    }

    private FileLoader.LoadCallback fetchListener = new FileLoader.LoadCallback() {

        @Override
        public void onLoaded(FileLoader.LoadResult result) {
            try {
                byte[] newSettingsBytes = result.getData();
                // The first loaded document becomes the base, and each later one is merged over it
                // through mergeUpdate, so a later key's fields win.
                if (settingsBytes == null) {
                    settingsBytes = newSettingsBytes;
                } else {
                    settingsBytes = marshaller.mergeUpdate(settingsBytes, newSettingsBytes);
                }

            } catch (EmmaParsingException e) {
                // A merge failure ends the run, calling back and clearing finishCallback, and is
                // then raised as an Error, not a checked exception.
                finish();
                throw new Error("Could not update settings with app feature ", e);
            }
            requestNextFeature();

        }
    };

    private void checkNotInProgress() {
        if (finishCallback != null) {
            throw new RuntimeException("request already in progress");
        }
    }

    private void finish() {
        finishCallback.run();
        finishCallback = null;
    }

    /**
     * An index past the end becomes NoMoreAppFeatures, so an empty key list finishes as soon as
     * start runs.
     */
    private String nextFeature() throws NoMoreAppFeatures {
        try {
            String url = features.get(featureIndex);
            featureIndex += 1;
            return url;
        } catch (IndexOutOfBoundsException e) {
            throw new NoMoreAppFeatures();
        }
    }

    private void requestNextFeature() {
        try {
            String nextFeature = nextFeature();
            fetcher.load(nextFeature, fetchListener);
        } catch (NoMoreAppFeatures e) {
            CoreLog.debug("CORE_APP_FEATURES_SETTINGS_AGGREGATOR", "no more app features found. calling back");
            finish();
        }
    }

    public void start(Runnable callback) {
        checkNotInProgress();
        finishCallback = callback;
        features = featureProvider.getFeatureKeys();
        featureIndex = 0;
        requestNextFeature();
    }

    public byte[] getSettingsBytes(){
        return settingsBytes;
    }

    public boolean hasFeatures() {
        return features != null && features.size() > 0;
    }
}
