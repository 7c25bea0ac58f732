/*
 * Tracks one banner load. It starts pending, and a load or failure event clears pending, records
 * success and forwards the event to the optional callbacks. After cancel() every later load event
 * is ignored entirely, so pending stays true and no callback fires.
 */
package com.selvimex.core.android.banner;

import com.google.android.gms.ads.AdListener;

public class BannerAdListener extends AdListener {

    private final BannerAdCallbacks callbacks;

    private boolean pending = true;
    private boolean loaded;
    private boolean cancelled;

    public BannerAdListener(BannerAdCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (cancelled) return;
        if (callbacks != null) {
            callbacks.onAdFailed();
        }
        pending = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (cancelled) return;
        // loaded is set before the callback runs, so a callback that queries isLoaded() already
        // sees true.
        loaded = true;
        if (callbacks != null) {
            callbacks.onAdLoaded();
        }
        pending = false;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPending() {
        return pending;
    }

    public interface BannerAdCallbacks {
        void onAdLoaded();

        void onAdFailed();
    }

}
