/*
 * Builds an OkHttp 3 client wrapped in a Retrofit Ok3Client. When the developer setting checked
 * here is on, a logging interceptor shows each request as a popup.
 */
package com.selvimex.core.android.network;

import com.selvimex.core.android.debug.PopupNotifier;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.jakewharton.retrofit.Ok3Client;
import okhttp3.OkHttpClient;

public class HttpClientFactory {
    DeveloperSettings settings;
    PopupNotifier logger;

	public HttpClientFactory(DeveloperSettings settings, PopupNotifier logger){
        this.settings = settings;
        this.logger = logger;
    }

    public Ok3Client createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (settings.isSearchLogicEnabled()) {
            // Added as a network interceptor, so it sees the request as it goes onto the wire.
            builder.addNetworkInterceptor(new LoggingInterceptor(logger));
        }
        return new Ok3Client(builder.build());
    }
}
