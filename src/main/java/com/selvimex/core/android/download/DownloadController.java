package com.selvimex.core.android.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.shared.object.service.ServiceBinder;

import java.util.HashMap;

/**
 * Controller that keeps track of the downloads started for a view
 * and cancels them when the view is paused.
 */
public class DownloadController<T, K> extends BaseController2 {

    /**
     * Mapping from the request object to the actual
     * downloading object
     */
    private HashMap<DownloadTarget<T>, Downloader<T, K>> pendingDownloads;

    /**
     * Service used to perform the requests
     */
    protected ServiceBinder<CommunicationManagerService> service;

    /**
     * The binder is created once per controller and unbound in onDestroy; every download started
     * here shares it.
     */
    public DownloadController(Context context) {
        super(context);

        service = new ServiceBinder<>(context,
                new Intent(context, CommunicationManagerService.class));
        pendingDownloads = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy releases the service connection held for this
        // controller's lifetime.
        service.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels and forgets every download, so results are not delivered to a paused
        // view.
        cancelAll();
    }

    /**
     * Cancel all the currently assigned downloads
     */
    public void cancelAll(){
        // Cancels every downloader before the map is cleared, so none keeps its observer
        // registered.
        for(Downloader<T, K> download : pendingDownloads.values()){
            download.cancel();
        }

        pendingDownloads.clear();
    }

    /**
     * Remove a given download from the pending downloads
     * @param request the download to remove
     */
    public void cancelDownload(DownloadTarget<T> request){
        // Drops the entry from the map and tells the downloader to cancel.
        Downloader<T, K> download = pendingDownloads.remove(request);
        if(download != null){
            download.cancel();
        }
    }

    /**
     * Start an asynchronous download from a fixed URL
     * @param instance downloader used to encapsulate the instructions necessary to download
     * @param request objet related to the download
     * @param listener listener to be notified with the result
     */
    public void startDownload(Downloader<T, K> instance, DownloadTarget<T> request, Downloader.Listener<T, K> listener){
        instance.start(service, request, listener);
        pendingDownloads.put(request, instance);
    }
}
