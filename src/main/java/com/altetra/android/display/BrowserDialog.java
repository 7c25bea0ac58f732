package com.altetra.android.display;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserDialog extends Dialog implements View.OnClickListener {
    private WebView mWebView;

    public BrowserDialog(Context context, Uri uri) {
        super(context, R.style.Theme_Browser);

        setContentView(R.layout.dialog_browser);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.webView1);
        mWebView.getSettings().setJavaScriptEnabled(true);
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
        if (id == R.id.previous) {
            onGoBackwards();
        } else if (id == R.id.next) {
            onGoForward();
        } else if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.refresh) {
            getWebView().reload();
        }
    }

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
