package com.altetra.android.display;

/**
 * Default interface for event handling.
 * 
 */
public interface AdListener {

    void onAdClosed();

    void onAdLoaded();

    /**
     * AdRequest defines the ERROR_CODE_ values 0 to 4 that describe failures.
     */
    void onError(int errorCode);
}
