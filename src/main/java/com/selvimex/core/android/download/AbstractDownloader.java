package com.selvimex.core.android.download;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.StateListener;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.shared.object.service.ServiceBinder;

import java.util.concurrent.TimeUnit;

/**
 * Downloader that downloads data of arbitrary data sent over the {@link com.selvimex.core.android.network.CommunicationManager}
 *
 *
 */
public abstract class AbstractDownloader<T, K> implements Downloader<T, K>, StateListener {

    /**
     * Listener to notify in case we get a download
     */
    private Downloader.Listener<T, K> listener;

    /**
     * Service used to perform the request (network abstraction)
     */
    private ServiceBinder<CommunicationManagerService>                   service;

    /**
     * Holds reference to the download target
     */
    private DownloadTarget<T> request;

    /**
     * ID used to register the request to the service
     */
    private int requestId;

    /**
     * Tag used for writing log files.
     */
    private String logTag = "CORE_DOWNLOADER_IMPLEMENTATION";

    /**
     * Runs only once the service is bound. It registers a network request with a one-day value and
     * observes it by id.
     */
    private Runnable enqueueTask = new Runnable() {
        @Override
        public void run() {
            CommunicationManager manager = service.getService().getManager();
            NetworkRequest downloadRequest = manager.request(request.getUrl(), TimeUnit.DAYS.toMillis(1));

            // Stored so that completion can remove exactly this observer registration.
            requestId = downloadRequest.getRequestId();
            CoreLog.debug(logTag, "download request " +
                    "\nid: " + requestId +
                    "\nfor url: " + request.getUrl());
            manager.addObserver(requestId, AbstractDownloader.this);
        }
    };

    /**
     * Decode the byte array into a object that can be handled by the app
     * @param data
     * @return decoded object
     */
    protected abstract K decode(byte[] data);

    @Override
    public void cancel(){
        // Before start() there is no service and cancel does nothing. Once bound, the observer is
        // removed; before binding, the queued enqueue task is dropped instead.
        if(service != null){
            if(service.isBound()){
                service.getService().getManager().removeObserver(this);
            }else{
                service.cancelRunWhenBound(enqueueTask);
            }
        }
    }

    @Override
    public void start(ServiceBinder<CommunicationManagerService> communicationService, DownloadTarget<T> request, Downloader.Listener<T, K> listener) {
        this.service   = communicationService;
        this.request   = request;
        this.listener  = listener;
        communicationService.runWhenBound(enqueueTask);
    }

    /**
     * Results always go out through the listener, paired with the original target.
     */
    protected void deliver(K data){
        listener.onResult(request, data);
    }

    @Override
    public void onStateChanged(NetworkRequest request) {
        // Intermediate state changes are ignored; only a completed request is handled.
        if(request.isComplete()){
            CoreLog.debug(logTag, "Download complete for request id: "+request.getRequestId()+", removing callback");
            // The observer is removed before decoding, so a single request delivers at most once.
            service.getService().getManager().removeObserverById(requestId, this);

            if(request.isSuccessful()){
                CoreLog.debug(logTag, "Download success " +
                        "\nfor request id: " + request.getRequestId() +
                        "\nfor url: " + request.getUrl());
                K data = decode(request.getResponse().getBody());

                deliver(data);
            }else{
                // A failed request delivers null, so listeners must handle a null response.
                deliver(null);
            }
        }
    }

}
