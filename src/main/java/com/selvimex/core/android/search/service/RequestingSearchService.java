/*
 * Base class for search services that make a single network request through the communication
 * manager and parse the body off the main thread. doRequest registers the service as an observer.
 * onStateChanged checks the callback and, once the request is complete, queues a ResponseHandler
 * on the manager connection. The handler either starts the parser task or broadcasts the request's
 * error. The parser task stores its outcome in mResult on the main thread and then reports success
 * to the subclass or broadcasts the exception. The error checks classify whatever exception
 * mResult holds.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.util.log.CoreLog;

import android.os.AsyncTask;

import org.apache.http.HttpException;

import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.Response;
import com.selvimex.core.android.network.StateListener;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.util.CountdownRunnable;

public abstract class RequestingSearchService<T> extends SearchService implements StateListener {
    private static final String TAG = "CORE_REQUESTING_SEARCH_SERVICE";
    /**
     * Subclasses must set this before a response arrives, because parseResponse calls it directly.
     */
    protected APIParser<T> mAPIParser;
    /**
     * The request in flight, or null. onStateChanged throws if a callback arrives while it is null
     * or for a different request id.
     */
    private NetworkRequest mRequest;
    /**
     * Non-null only while a parse is running; a second parse started in that time throws.
     */
    private ResponseParserTask mResponseParserAsyncTask;
    /**
     * Holds the outcome of the last request. The parser task replaces it,
     * broadcastStateCompleteWithException writes its exception, and cancelLookup clears it.
     */
    private ResponseResult mResult = new ResponseResult();


    private class ResponseParserTask extends AsyncTask<byte[], Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(byte[]... params) {
            Thread.currentThread().setName("ResponseParserAsyncTask");
            ResponseResult result = new ResponseResult();
            try {
                // Only APINoHitsException is turned into a stored exception; any other exception
                // thrown by the parser escapes doInBackground.
                result.setResult(parseResponse(params[0]));
                result.setException(null);
            } catch (APINoHitsException parsingException) {
                result.setException(parsingException);
            }
            return result;
        }


        @Override
        protected void onPostExecute(ResponseResult result) {
            // Runs on the main thread. The result is stored first so the error checks see it
            // during the callbacks below. The task is cleared so a later response can be parsed,
            // and the state returns to IDLE before success or failure is reported.
            mResult = result;
            mResponseParserAsyncTask = null;
            mState = SearchState.IDLE;
            if (result.getException() != null) {
                broadcastStateCompleteWithException(result.getException());
            } else {
                onLookupCompletedSuccessfully(result.getResult());
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    class ResponseHandler implements Runnable {
        NetworkRequest request;

        ResponseHandler(NetworkRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Stops observing the request before handling it, so this completed request triggers
            // no further callbacks into this service.
            getCommunicationManager().removeObserverById(request.getRequestId(), RequestingSearchService.this);
            if (request.isSuccessful()) {
                Response response = request.getResponse();
                if (response == null)
                    throw new RuntimeException("response is null");
                executeResponseParserAsyncTask(response.getBody());
            } else {
                // The state returns to IDLE before the failure is broadcast, the same order used
                // for parse failures.
                mState = SearchState.IDLE;
                broadcastStateCompleteWithException(request.getError());
            }
            // Once cleared, any later callback for this request makes onStateChanged throw.
            mRequest = null;
        }
    }

    private void executeResponseParserAsyncTask(byte[] body) {

        if (mResponseParserAsyncTask != null) {
            throw new RuntimeException("ResponseParserAsyncTask already exists");
        }

        mResponseParserAsyncTask = new ResponseParserTask();
        // The body goes at index 0, the only slot doInBackground reads; the two null slots are
        // never used.
        byte[][] bytesAndNulls = new byte[3][];
        bytesAndNulls[0] = body;
        bytesAndNulls[1] = null;
        bytesAndNulls[2] = null;
        mResponseParserAsyncTask.execute(bytesAndNulls);
    }

    protected abstract Class<T> getResponseClass();

    protected abstract void onLookupCompletedSuccessfully(T result);

    protected void broadcastStateCompleteWithException(Exception ex) {
        // The exception is stored so that isNetworkError, isServerError and isNoHitsError can
        // classify it, and then state 1 is broadcast.
        mResult.setException(ex);
        CoreLog.debug(TAG, ex.getMessage());
        broadcastState(1);
    }

    public void cancelLookup() {
        // The observer is removed before the request is aborted, so this service stops listening
        // first. Any parse in progress is cancelled and the stored result is cleared.
        if (mRequest != null) {
            getCommunicationManager().removeObserverById(mRequest.getRequestId(), this);
            getCommunicationManager().abort(mRequest.getRequestId());
        }
        if (mResponseParserAsyncTask != null) {
            mResponseParserAsyncTask.cancel(true);
            mResponseParserAsyncTask = null;
        }
        mResult.setException(null);
        mResult.setResult(null);
        mRequest = null;
    }


    protected void cancelRunWhenServicesAvailable() {
        // Pending runs queued on both connections are cancelled, and the aggregator is replaced so
        // later work starts with a fresh countdown.
        mCommunicationManagerServiceConnection.cancelRunWhenConnected(mRunnableAggregator);
        mEmmaConnection.cancelRunWhenDocumentAvailable(mRunnableAggregator);
        mRunnableAggregator = new CountdownRunnable();
    }

    protected void doRequest(String url) {
        // The request goes through the manager's cached path, and this service is then registered
        // for state changes on its id.
        mRequest = getCommunicationManager().requestCached(url);
        getCommunicationManager().addObserver(mRequest.getRequestId(), this);
    }

    /**
     * A network error is any stored exception that is neither a no-hits nor an HttpException. For
     * example, an IOException counts as a network error, while an HttpException counts as a server
     * error.
     */
    protected boolean isNetworkError() {
        boolean returnValue = false;
        if (mResult != null) {
            Exception e = mResult.getException();
            if (e != null && !(e instanceof APINoHitsException) && !isServerError()) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    protected boolean isNoHitsError() {
        boolean returnValue = false;
        if (mResult != null) {
            Exception e = mResult.getException();
            if (e != null && e instanceof APINoHitsException) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    protected boolean isServerError() {
        boolean returnValue = false;
        if (mResult != null) {
            Exception e = mResult.getException();
            if (e != null && e instanceof HttpException) {
                returnValue = true;
            }
        }
        return returnValue;
    }


    public void onStateChanged(NetworkRequest request) {
        if (request == null) {
            throw new RuntimeException("Communication manager has passed back null request");
        }
        if (mRequest == null) {
            throw new RuntimeException("mRequest is null - has BaseAPILookup been reset? or has onStateChanged been called after notifications have been cancelled");
        }
        if (request.getRequestId() != mRequest.getRequestId()) {
            throw new RuntimeException("request that called back is not the same as the request that was made");
        }

        // Incomplete states are ignored; a complete request is handled once the communication
        // manager connection is available.
        if (request.isComplete()) {
            mCommunicationManagerServiceConnection.runWhenAvailable(new ResponseHandler(request));
        }
    }


    protected T parseResponse(byte[] responseAsString) throws APINoHitsException {
        T parsedObject = mAPIParser.parse(responseAsString);
        // A null parse is treated as no hits, so isNoHitsError reports it rather than
        // isNetworkError.
        if (parsedObject == null) {
            throw new APINoHitsException("response was null");
        }
        return parsedObject;
    }


    private class ResponseResult {
        private Exception exception;
        private T result;

        public Exception getException() {
            return exception;
        }

        public T getResult() {
            return result;
        }

        public void setException(Exception exception) {
            this.exception = exception;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }
}
