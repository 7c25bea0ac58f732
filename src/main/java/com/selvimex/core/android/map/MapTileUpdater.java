/*
 * Keeps map tile URLs pointing at the latest tile versions. In onCreate it binds to the
 * communication service and, once connected, requests a version for map, aerial, nautical and
 * hybrid tiles, storing each successful response body in MapPreferences. fetchTileUrls rewrites a
 * JSON configuration on a background task, replacing the versions in URL arrays with the stored
 * versions that look like dates, and delivers the result to a callback on the main thread. onPause
 * drops the callback, removes the four observers and unbinds the service.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.StringIds;

import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.StateListener;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.util.ObjectMapperHolder;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.shared.object.service.ServiceBinder;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MapTileUpdater extends BaseController2 {

    /**
     * Runs rewriteTileUrls off the main thread; onPostExecute runs on the main thread and reports
     * either the rewritten JSON with a null error or a null result with the caught exception.
     */
    private class TileUrlFetchTask extends AsyncTask<String, Void, String> {

        private MapTileUpdateException error;

        @Override
        protected String doInBackground(String... params) {
            try {
                return rewriteTileUrls(params[0]);
            } catch (MapTileUpdateException e) {
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // onPause nulls the callback, so a task finishing after a pause drops its result.
            if (callback != null) {
                callback.onTileUrlsReady(result, error);
            }
        }
    }

    public static interface TileUrlCallback {
        void onTileUrlsReady(String tileUrls, Exception error);
    }

    private MapPreferences mapPrefs;
    private ServiceBinder<CommunicationManagerService> serviceConnection;
    private TileUrlCallback callback;

    /**
     * The four version listeners differ only in the preference they write, and a failed request
     * leaves the previously stored version in place.
     */
    private StateListener mapVersionListener = new StateListener() {

        public void onStateChanged(NetworkRequest request) {
            if (!request.isSuccessful()) {
                return;
            }

            byte[] responseBytes = request.getResponse().getBody();
            // Decodes with the platform default charset and stores the whole body, so isValidDate
            // later accepts it only if the body is exactly eight digits, with no surrounding
            // whitespace or newline.
            String version = new String(responseBytes);
            mapPrefs.setMapTileVersion(version);
        }
    };

    private StateListener aerialVersionListener = new StateListener() {

        public void onStateChanged(NetworkRequest request) {
            if (!request.isSuccessful()) {
                return;
            }

            byte[] responseBytes = request.getResponse().getBody();
            String version = new String(responseBytes);
            mapPrefs.setAerialTileVersion(version);
        }
    };

    private StateListener nauticalVersionListener = new StateListener() {

        public void onStateChanged(NetworkRequest request) {
            if (!request.isSuccessful()) {
                return;
            }

            byte[] responseBytes = request.getResponse().getBody();
            String version = new String(responseBytes);
            mapPrefs.setNauticalTileVersion(version);
        }
    };

    private StateListener hybridVersionListener = new StateListener() {

        public void onStateChanged(NetworkRequest request) {
            if (!request.isSuccessful()) {
                return;
            }

            byte[] responseBytes = request.getResponse().getBody();
            String version = new String(responseBytes);
            mapPrefs.setHybridTileVersion(version);
        }
    };

    /**
     * Queued with runWhenConnected in onCreate, so getService is non-null when it runs. Fills the
     * %s-style template with each kind name and passes 3600000 ms, one hour, to each request.
     */
    private Runnable requestTileVersions = new Runnable() {

        public void run() {
            CommunicationManager commMgr = serviceConnection.getService().getManager();
            String versionUrlTemplate = ResourceHelper.getString2(StringIds.map_tileversion_url);

            NetworkRequest mapRequest = commMgr.request(String.format(versionUrlTemplate, "map"), 3600000L);
            commMgr.addObserver(mapRequest.getRequestId(), mapVersionListener);

            NetworkRequest aerialRequest = commMgr.request(String.format(versionUrlTemplate, "aerial"), 3600000L);
            commMgr.addObserver(aerialRequest.getRequestId(), aerialVersionListener);

            NetworkRequest nauticalRequest = commMgr.request(String.format(versionUrlTemplate, "nautical"), 3600000L);
            commMgr.addObserver(nauticalRequest.getRequestId(), nauticalVersionListener);

            NetworkRequest hybridRequest = commMgr.request(String.format(versionUrlTemplate, "hybrid"), 3600000L);
            commMgr.addObserver(hybridRequest.getRequestId(), hybridVersionListener);
        }
    };

    public MapTileUpdater(Context context) {
        super(context);
    }

    private void clearCallback() {
        callback = null;
    }

    /**
     * Accepts only a string of exactly eight digits with loose per-position limits: the first
     * digit 0–2, the fifth 0–1 and the seventh 0–3. matches() needs the whole string, so "123" or
     * eight digits plus a space fail, as do null and empty.
     */
    private static boolean isValidDate(String date) {
        if (StringUtil.isEmpty(date)) {
            return false;
        }

        Pattern datePattern = Pattern.compile("[0-2][0-9][0-9][0-9][0-1][0-9][0-3][0-9]");
        return datePattern.matcher(date).matches();
    }

    /**
     * Parses with comments allowed, then visits each "urls" value found under each "composite"
     * value. Within one urls array it checks entries in order and stops at the first whose path
     * names a kind with a valid stored version, so one array is rewritten at most once. Parse and
     * serialization errors are rethrown as MapTileUpdateException carrying only the message.
     */
    private String rewriteTileUrls(String configJson) throws MapTileUpdateException {
        ObjectMapper jsonMapper = new ObjectMapper();
        jsonMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

        try {
            JsonNode rootNode = jsonMapper.<JsonNode> readTree(configJson);

            // Note that we find all *urls* nodes inside all composite nodes.
            List<JsonNode> compositeNodes = rootNode.findValues("composite");
            for (JsonNode compositeNode : compositeNodes) {
                List<JsonNode> urlNodes = compositeNode.findValues("urls");
                for (JsonNode urlNode : urlNodes) {
                    for (JsonNode subUrlNode : urlNode) {
                        String tileUrl = subUrlNode.textValue();
                        CoreLog.debug("CORE_MAP_TILE_FRAGMENT_CONTROLLER", "url: " + tileUrl);

                        // "/map/" is checked before the other kinds, and each branch breaks
                        // because replaceVersion may have emptied and refilled the array being
                        // iterated. A branch still breaks if replaceVersion changed nothing.
                        if ((tileUrl.contains("/map/") || tileUrl.contains("/map2x/")) && isValidDate(mapPrefs.getMapTileVersion())) {
                            replaceVersion(urlNode, mapPrefs.getMapTileVersion(), tileUrl);
                            break;
                        } else if (tileUrl.contains("/aerial/") && isValidDate(mapPrefs.getAerialTileVersion())) {
                            replaceVersion(urlNode, mapPrefs.getAerialTileVersion(), tileUrl);
                            break;
                        } else if ((tileUrl.contains("/nautical/") || tileUrl.contains("/nautical2x/")) && isValidDate(mapPrefs.getNauticalTileVersion())) {
                            replaceVersion(urlNode, mapPrefs.getNauticalTileVersion(), tileUrl);
                            break;
                        } else if ((tileUrl.contains("/hybrid/") || tileUrl.contains("/hybrid2x/")) && isValidDate(mapPrefs.getHybridTileVersion())) {
                            replaceVersion(urlNode, mapPrefs.getHybridTileVersion(), tileUrl);
                            break;
                        }
                    }
                }
            }

            // Serializes with the shared mapper rather than jsonMapper, so comments in the input
            // do not survive in the output.
            return new String(ObjectMapperHolder.getMapper().writeValueAsBytes(rootNode));
        } catch (JsonProcessingException e) {
            throw new MapTileUpdateException(e.getMessage());
        } catch (IOException e) {
            throw new MapTileUpdateException(e.getMessage());
        }
    }

    private static void replaceVersion(JsonNode urlNode, String version, String tileUrl) {
        if (StringUtil.isEmpty(version)) {
            return;
        }

        if (!urlNode.isArray()) {
            return;
        }

        Matcher versionMatcher = Pattern.compile("^http://.*v=([0-9]+)").matcher(tileUrl);
        if (versionMatcher.matches()) {
            // String.replace substitutes every occurrence of the captured digit string in the URL,
            // not just the one after v=.
            String newTileUrl = tileUrl.replace(versionMatcher.group(1), version);

            ArrayNode urlArrayNode = (ArrayNode) urlNode;
            // The array is emptied and refilled with only the rewritten URL, so any other entries
            // in the same array are dropped.
            urlArrayNode.removeAll();
            urlArrayNode.add(newTileUrl);
        }
    }

    /**
     * The callback is a single field read when a task finishes, so a second call before the first
     * finishes makes both tasks report to the newer callback.
     */
    public void fetchTileUrls(String pTileUrl, TileUrlCallback pCallback) {
        callback = pCallback;

        TileUrlFetchTask fetchTask = new TileUrlFetchTask();
        fetchTask.execute(pTileUrl);
    }

    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapPrefs is created only here; fetchTileUrls and the version listeners read it, so they
        // rely on onCreate having run.
        mapPrefs = new MapPreferences(mContext);

        serviceConnection = new ServiceBinder<CommunicationManagerService>(mContext, new Intent(mContext, CommunicationManagerService.class));
        // The version requests start only once the service connects; until then no observers are
        // registered.
        serviceConnection.runWhenConnected(requestTileVersions);
    }

    @Override
    public void onPause() {
        super.onPause();
        clearCallback();

        // When the service never connected, no observers were added and this block is skipped, but
        // unbind still runs.
        if (serviceConnection.getService() != null) {
            CommunicationManager commMgr = serviceConnection.getService().getManager();
            commMgr.removeObserver(mapVersionListener);
            commMgr.removeObserver(aerialVersionListener);
            commMgr.removeObserver(nauticalVersionListener);
            commMgr.removeObserver(hybridVersionListener);
        }
        serviceConnection.unbind();
    }
}
