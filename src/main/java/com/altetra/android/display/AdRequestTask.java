/*
 * Delivers one ad creative per run by serving cached markup first. When the cache is empty, it
 * fetches fresh markup over HTTP, stores it, and then pops the newest entry. The markup is
 * assembled into a Creative for onResult. Failures are mapped to AdRequest error codes for
 * onError, which subclasses supply.
 */
package com.altetra.android.display;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

abstract class AdRequestTask implements Runnable {

    private static final String TAG = LogUtils.makeLogTag(AdRequestTask.class);

    /**
     * Timeouts are in milliseconds.
     */
    private static final int HTTP_CONNECT_TIMEOUT = 5000;
    private static final int HTTP_READ_TIMEOUT = 2500;

    private final Context mContext;
    private final AdCache mStorage;
    private final AdRequest mRequest;
    private final int mPreloadCount;

    public AdRequestTask(final Context context, final AdCache storage, final AdRequest request, int preloadCount) {
        mContext = context;
        mStorage = storage;
        mRequest = request;
        mPreloadCount = preloadCount;
    }

    private String fetchCreative() throws IOException {
        String response;
        final String url = mRequest.buildUrl();
        final String userAgent = mRequest.getUserAgent();

        final URL httpUrl = new URL(url);
        final HttpURLConnection urlConnection = (HttpURLConnection) httpUrl.openConnection();
        urlConnection.addRequestProperty("User-Agent", userAgent);
        urlConnection.setReadTimeout(HTTP_READ_TIMEOUT);
        urlConnection.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
        urlConnection.setDoInput(true);
        urlConnection.connect();

        // HttpURLConnection throws IOException here for error statuses, which run reports as a
        // network error.
        final InputStream inputStream = urlConnection.getInputStream();
        response = StringUtils.getString(inputStream);

        inputStream.close();
        urlConnection.disconnect();

        return response;
    }

    public abstract void onError(final int errorCode);

    public abstract void onResult(Creative creative);

    @Override
    public final void run() {
        try {
            // Get cached creative markup data
            String markup = mStorage.pop();
            // If cache was empty, fetch from server
            if (markup == null) {
                // Fetches preloadCount + 1 entries. With preloadCount 2, three are stored, the
                // newest is returned and two stay cached for later runs.
                for (int i = 0; i < (mPreloadCount + 1); i++) {
                    // Get a fresh markup data from ad server
                    final String data = fetchCreative();
                    // Store the fetched markup data
                    mStorage.put(data);
                }
                // Get again from cache
                markup = mStorage.pop();
            }
            // Assemble creative using fetched markup
            final Creative creative = CreativeAssembler.assembleCreative(mContext.getResources(), markup);
            // onResult runs inside the try, so an exception thrown by the callback is also
            // reported through onError.
            onResult(creative);

        } catch (final IOException ex) {
            onError(AdRequest.ERROR_CODE_NETWORK_ERROR);
        } catch (final NoMatchingCampaignException ex) {
            onError(AdRequest.ERROR_CODE_NO_MATCHING_CAMPAIGN);
        } catch (final MissingMetadataException ex) {
            onError(AdRequest.ERROR_CODE_MISSING_METADATA);
        } catch (final Exception ex) {
            onError(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        }
    }
}
