/*
 * Wraps an AdView in a full-screen dialog: the ad loads with periodic refresh off, show opens the
 * dialog, and the dialog's onStop destroys the ad view. The inner listener forwards load and error
 * events to the caller's listener and dismisses the dialog on close; cancelling the dialog also
 * reports onAdClosed. The caller's listener may be null or set at any time, since each forward
 * checks it when the event arrives.
 */
package com.altetra.android.display;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full screen take over ad.
 */
public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private Context mContext;
    private AdView mAdContainer;
    private AdListener mListener;

    private Dialog mInterstitialDialog;

    /**
     * Creates an {@link InterstitialAd}.
     *
     * @param context An {@link Context}
     */
    public InterstitialAd(Context context) {
        mContext = context;
        mAdContainer = new AdView(context);
        // Refresh is switched off so the shown ad stays fixed while the dialog is open.
        mAdContainer.setRefreshInterval(0);
        mAdContainer.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                dismiss();
                if (mListener != null) {
                    mListener.onAdClosed();
                }
            }

            @Override
            public void onAdLoaded() {
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (mListener != null) {
                    mListener.onError(errorCode);
                }
            }
        });
        // Once the dialog stops, the ad view is destroyed and has no web view, so isLoaded is
        // false until loadAd is called again.
        mInterstitialDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar) {
            @Override
            protected void onStop() {
                super.onStop();
                mAdContainer.destroy();
            }
        };
        mInterstitialDialog.setCancelable(true);
        // Back press or an outside tap cancels the dialog and reports onAdClosed to the caller.
        mInterstitialDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onAdClosed();
                }
            }
        });
        // The ad view fills the dialog, and AdView itself centres the ad within it.
        mInterstitialDialog.setContentView(mAdContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

    }

    public void dismiss() {
        if (mInterstitialDialog != null) {
            mInterstitialDialog.dismiss();
        }
    }

    final boolean isLoaded() {
        return mAdContainer.isLoaded();
    }

    /**
     * Loads an ad for this {@link InterstitialAd}.
     *
     * @param request A {@link AdRequest} describing this ad
     * @see #show()
     */
    public final void loadAd(final AdRequest request) {
        mAdContainer.loadAd(request);
    }

    public void setAdListener(AdListener l) {
        mListener = l;
    }

    /**
     * Shows the full screen dialog if the ad view is visible and the dialog is not
     * already showing.
     */
    public void show() {
        // A second show while the dialog is already showing does nothing.
        if (mAdContainer.getVisibility() == View.VISIBLE
                && mInterstitialDialog != null
                && !mInterstitialDialog.isShowing()) {
            mInterstitialDialog.show();
        }
    }
}
