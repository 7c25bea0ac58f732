/*
 * Opens a dialog that loads a web page into a WebView, with an OK button to close it. The page is
 * either the disclaimer URL taken from string resources or any URL the caller passes.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;


/**
 * Shows disclaimers in a WebView dialog
 *
 */
public class DisclaimerDialog {

    public static Dialog showDisclaimer(Context context) {
        String url = ResourceHelper.getString2(StringIds.app_settings_disclaimer_url);
        return showWebDialog(context, url);
    }

    /**
     * Show in a WebView allowing the user to dismiss it
     */
    public static Dialog showWebDialog(Context context, String url) {
        LayoutInflater inflater = LayoutInflater.from(context);

        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        // Inflated without a parent, because the AlertDialog takes the view through setView.
        View layout = inflater.inflate(R.layout.disclaimer_webview_layout, null);
        WebView webView = (WebView) layout.findViewById(ResourceIds.disclaimer_webview);
        webView.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
        // Load errors do not close the dialog. They show a short toast with the generic error text
        // and the WebView's description on a second line.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(view.getContext(), view.getResources().getString(StringIds.generic_error) + "\n" + description, Toast.LENGTH_SHORT).show();
            }

        });
        // Loading starts before the dialog is shown, and the page fills in as it arrives.
        webView.loadUrl(url);

        // show() both displays the dialog and returns it, so callers can dismiss it themselves.
        return bld.setView(layout)
                .setPositiveButton(context.getResources().getString(StringIds.dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                }).show();
    }
}
