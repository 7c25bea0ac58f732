package com.selvimex.core.android.download;

import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.shared.object.service.ServiceBinder;

/**
 * Generic interface for downloads. The response is always delivered
 * through the listener set in {@link #start(ServiceBinder, DownloadTarget, Listener)}.
 *
 * @param <T>
 * @param <K>
 */
public interface Downloader<T,K> {

    /**
     * Start the downloader.
     * @param communicationService  Network connection used to download (prescribed for enqueue process)
     * @param request               downloader request object containing the target and URL
     * @param listener              the listener to be notified of the result.
     */
    void start(ServiceBinder<CommunicationManagerService> communicationService,
               DownloadTarget<T> request, Listener<T, K> listener);

    /**
     * Cancel the download.
     */
    void cancel();

    /**
     * Callback interface for delivering parsed results.
     * @param <T>
     * @param <K>
     */
    interface Listener<T,K> {

        /**
         * Notification of result from the request.
         * @param request the request that was downloaded
         * @param response corresponding to the given request.
         */
        void onResult(DownloadTarget<T> request, K response);
    }
}
