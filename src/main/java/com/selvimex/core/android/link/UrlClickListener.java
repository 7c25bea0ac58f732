/*
 * Opens the stored URL in an ACTION_VIEW intent when a view is clicked. The context is held only
 * weakly, so the listener does not keep it alive.
 */
package com.selvimex.core.android.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.lang.ref.WeakReference;

public class UrlClickListener implements View.OnClickListener {

    private WeakReference<Context> contextRef;

    private String url;

    public UrlClickListener(Context context) {
            contextRef = new WeakReference<>(context);
    }

    /**
     * Call this before any click; onClick parses whatever value is stored at that moment.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If the context has already been collected, the click does nothing.
        if (contextRef.get() != null) {
            contextRef.get().startActivity(intent);
        }
    }
}
