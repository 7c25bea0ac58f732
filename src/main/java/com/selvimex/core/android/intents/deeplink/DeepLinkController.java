/*
 * Its handler is injected in the constructor, and the link is read once in onCreate from the
 * intent that started the activity. Only ACTION_VIEW intents that carry data reach the handler. If
 * the handler accepts the Uri, the extracted term goes to the activity's onQuery, so the activity
 * must implement Listener.
 */
package com.selvimex.core.android.intents.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.deeplink.DeepLinkHandler;
import com.selvimex.core.android.di.DaggerAppComponent;

import dagger.Lazy;

/**
 * Turns a link that started the activity into a search: the app's DeepLinkHandler reads the search
 * term from the link's Uri and the activity, as Listener, runs the query.
 */
public class DeepLinkController extends BaseController {

    public interface Listener {
        void onQuery(String query);
    }

    /**
     * Package-private so that DeepLinkController_MembersInjector can set it.
     */
    Lazy<DeepLinkHandler> deepLinkHandler;
    private final Activity activity;

    public DeepLinkController(Activity activity, int resultDataContainer, int resultFragmentContainer) {
        super(activity);
        this.activity = activity;
        // Builds a component on the application graph to set deepLinkHandler. Because the handler
        // is Lazy, it is not created until handleIntent calls get.
        DaggerAppComponent.builder().applicationGraph(CoreApplication.getComponent()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity already ran the query of its link.
        if (savedInstanceState == null) {
            handleIntent(activity.getIntent());
        }
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        // A plain launch carries no data or a different action, so it is ignored.
        if (uri == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        DeepLinkHandler handler = deepLinkHandler.get();
        // A null handler, or a Uri the handler does not accept, leaves the activity without a
        // query.
        if (handler != null && handler.accepts(uri)) {
            ((Listener) activity).onQuery(handler.getSearchTerm(uri));
        }
    }
}
