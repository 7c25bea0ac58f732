/*
 * Shows one web page full screen, with an exit button that closes the activity. The URL comes from
 * a string extra of the launching intent and is read once in onCreate. The button binding and the
 * page load run in onResume, so the page loads again on every resume. Load errors show as a short
 * toast that joins a generic message with the WebView's description.
 */
package com.selvimex.core.android.activity;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class FullscreenWebviewActivity extends BaseFragmentActivity {

    /**
     * Stays null when the launching intent carries no extras.
     */
    private String url;


    private void bindExitButton(){
      ((Button)findViewById(ResourceIds.exit_view_button)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                closeTopScreen();
            }
        });
    }

    private void loadWebPage(){
        WebView webview = (WebView) findViewById(ResourceIds.ojoj_webview);

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showLoadError(description);
            }
        });

        webview.loadUrl(url);
    }

    protected void showLoadError(String descr){
        String text = getResources().getString(StringIds.generic_error);
        // The WebView's description goes on a new line under the localized generic error text.
        Toast.makeText(this, text + "\n" + descr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

      setContentView(R.layout.fullscreen_webview_layout);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("com.selvimex.core.android.activity.FullscreenWebviewActivity.WEBVIEW_INTENT_URL_KEY");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //setup webview
        bindExitButton();
        loadWebPage();

    }

    @Override
    protected boolean closeTopScreen() {
        finish();
        return true;
    }

}
