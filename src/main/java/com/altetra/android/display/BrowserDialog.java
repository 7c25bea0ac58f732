/*
 * In-app browser shown as a dialog for ad links: it loads the given URL in its own
 * JavaScript-enabled WebView and wires close, back, forward and reload buttons to it. The back key
 * walks the page history first and closes the dialog only when there is nothing left to go back
 * to.
 */
package com.altetra.android.display;

import com.selvimex.core.android.R;
import app.resources.ResourceIds2;
import app.resources.ResourceIds;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserDialog extends Dialog implements View.OnClickListener {
    private WebView mWebView;

    public BrowserDialog(Context context, Uri uri) {
        super(context, ResourceIds2.Theme_Browser);

        setContentView(R.layout.dialog_browser);
        findViewById(ResourceIds.close).setOnClickListener(this);
        findViewById(ResourceIds.previous).setOnClickListener(this);
        findViewById(ResourceIds.next).setOnClickListener(this);
        findViewById(ResourceIds.refresh).setOnClickListener(this);

        mWebView = (WebView) findViewById(ResourceIds.webView1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps further navigation inside this WebView instead of handing
        // links to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(uri.toString());
    }

    public final WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        if (!onGoBackwards()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.previous) {
            onGoBackwards();
        } else if (id == ResourceIds.next) {
            onGoForward();
        } else if (id == ResourceIds.close) {
            dismiss();
        } else if (id == ResourceIds.refresh) {
            getWebView().reload();
        }
    }

    /**
     * Returns whether a step back happened, which onBackPressed uses to choose between navigating
     * and closing.
     */
    public boolean onGoBackwards() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public boolean onGoForward() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
            return true;
        } else {
            return false;
        }
    }

}
