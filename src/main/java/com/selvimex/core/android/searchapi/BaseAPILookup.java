package com.selvimex.core.android.searchapi;

import com.selvimex.core.android.util.log.CoreLog;

import android.location.Location;
import android.os.AsyncTask;

import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.StateListener;
import com.selvimex.core.android.network.Response;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.util.MainThreadExecutor;
import com.selvimex.core.android.util.Poster;

/**
 * This class provides a common implementation for all API lookups, this shouldn't be instantiated directly, instead instantiate a class that extends this.
 * A lookup requests its URL through the communication manager and parses the response in a background task.
 */
public abstract class BaseAPILookup<T extends SearchResultModel> implements StateListener {

	/**
	 * Not static or final, so each lookup instance carries its own tag field.
	 */
	private String TAG = "CORE_BASE_API_LOOKUP";
	public enum State {
		/** This lookup is idle */
		IDLE,
		/** This lookup is requesting data */
		REQUESTING,
		/** This lookup is parsing a response */
		PARSING
	}
	/**
	 * Holds the outcome of one lookup: a parsed response, or an exception from parsing or the
	 * network.
	 */
	private class Result {
		private T mResponse;
		private Exception mException;

		public Exception getException() {
			return mException;
		}

		public T getResponse() {
			return mResponse;
		}

		public void setException(Exception exception) {
			mException = exception;
		}

		public void setResponse(T response) {
			mResponse = response;
		}
	}

	private class ResponseParserAsyncTask extends AsyncTask<byte[], Void, Result> {

		private static final String ASYNC_TASK_NAME = "ResponseParserAsyncTask";

		@Override
		protected Result doInBackground(byte[]... data) {
			// The thread is renamed so it can be picked out while parsing runs.
			Thread.currentThread().setName(ASYNC_TASK_NAME);
			Result result = new Result();
			try {
				// Only APINoHitsException is caught; any other exception from parseResponse
				// escapes the background task.
				result.setResponse(parseResponse(data[0]));
				result.setException(null);
			} catch (APINoHitsException e) {
				result.setException(e);
			} 
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			// Runs on the main thread and puts the lookup back to IDLE before the callback, so a
			// caller may start a new lookup from lookupComplete.
			mResult = result;
			mState = State.IDLE;
			mResponseParserAsyncTask = null;
			callback();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	protected CommunicationManager mCommunicationManager;
	protected int mCount;
	protected String mGeoArea;
	protected int mIndex;
	/** This is geographical location of the user */
	protected Location mLocation;
	private NetworkRequest mRequest;
	/** This contains the search sort order */
	protected SearchSortTypes.SortType mSortOrder;
	/**
	 * The response parser runs in a separate thread to parse responses, an instance of the parsing
	 * thread is stored in this variable.
	 */
	private ResponseParserAsyncTask mResponseParserAsyncTask;

	protected String mCountry = null;

	private State mState = State.IDLE;
	/** This stores the parsed response and any errors that occurred */
	private Result mResult = new Result();

	private APILookupCallbackInterface mCallback;
	/** Advanced by abortLookup so notifications posted before an abort are dropped */
	private int mGeneration;
	/** This contains the search term */
	protected String mSearchTerm;
	/** This contains the URL that will be used to request data */
	protected String mUrl;

	/**
	 * Each lookup has one callback, which is kept across aborts so a reused lookup still reports
	 * to it.
	 */
	public BaseAPILookup(CommunicationManager communicationManager, APILookupCallbackInterface callback) {
		mCommunicationManager = communicationManager;
		mCallback = callback;
		mThreadRunner = new MainThreadExecutor();
	}

	/**
	 * Abort the current lookup if there is one in progress.  After this the lookup is expected to be reused.
	 */
	public void abortLookup() {
		if (mRequest != null ) {
			// The observer is removed before aborting, so the abort does not reach onStateChanged,
			// which would throw once mRequest is null.
			mCommunicationManager.removeObserverById(mRequest.getRequestId(), this);
			mCommunicationManager.abort(mRequest.getRequestId());
		}
		if (mResponseParserAsyncTask != null) {
			// A cancelled task does not run onPostExecute, so no callback happens after an abort.
			mResponseParserAsyncTask.cancel(true);
			mResponseParserAsyncTask = null;
		}
		mResult.setException(null);
		mResult.setResponse(null);
		mRequest = null;
		mGeneration++;
		mState = State.IDLE;
	}

	/** Notifies the callback, through the thread runner, that the lookup has completed */
	private void callback() {
		// Posted through the thread runner, with the generation checked when the post runs, so an
		// abort between post and run drops the notification.
		final int generation = mGeneration;
		mThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				if (generation == mGeneration && mCallback != null) {
					mCallback.lookupComplete(BaseAPILookup.this);
				}
			}
		});
	}

	/**
	 * This function is called by lookup() to do a request to the communication manager for the url contained in mUrl
	 */
	protected void doRequest() {
		// requestCached may answer from the cache, and NOT_FOUND_IN_CACHE is sent on to the
		// callback as onItemNotFoundInCache.
		mRequest = mCommunicationManager.requestCached(mUrl);
		// The request id is used to match and remove this observer later, and onStateChanged
		// checks it.
		mCommunicationManager.addObserver(mRequest.getRequestId(), BaseAPILookup.this);
		mState = State.REQUESTING;
	}

	/**
	 * Starts parsing the received response in a background task.
	 * It is called from onStateChanged() as soon as the communication manager has finished requesting the data.
	 *
	 * @param response Contains the raw response bytes received.
	 */
	private void executeResponseParserAsyncTask(byte[] response) {
		// Only one parse may run at a time; a second completed response throws here.
		if (mResponseParserAsyncTask != null) {
			throw new RuntimeException("ResponseParserAsyncTask already exists");
		}

		mResponseParserAsyncTask = new ResponseParserAsyncTask();
		// Only the first element is parsed; the two null values are ignored.
		mResponseParserAsyncTask.execute(response, null, null);
		mState = State.PARSING;
	}

	/**
	 * @return the mCount
	 */
	public int getCount() {
		return mCount;
	}

	/**
	 * @return the mCountry
	 */
	public String getCountry() {
		return mCountry;
	}

	/**
	 * @return the exception
	 */
	public Exception getException() {
		return mResult.getException();
	}

	/**
	 * @return the mGeoArea
	 */
	public String getGeoArea() {
		return mGeoArea;
	}

	/**
	 * @return the mIndex
	 */
	public int getIndex() {
		return mIndex;
	}

	/**
	 * @return the mLocation
	 */
	public Location getLocation() {
		return mLocation;
	}


	public T getResponse() {
		return mResult.getResponse();
	}

	/**
	 * @return the mSearchTerm
	 */
	public String getSearchTerm() {
		return mSearchTerm;
	}

	/**
	 * @return the mSortOrder
	 */
	public SearchSortTypes.SortType getSortOrder() {
		return mSortOrder;
	}

	/**
	 * @return the mState
	 */
	public State getState() {
		return mState;
	}

	/**
	 * @return if this lookup has a supported sort order
	 */
	protected boolean haveSortOrder() {
		return mSortOrder != null;
	}

	/**
	 * @return true if this lookup is in progress
	 */
	public boolean isLookupInProgress() {
		// True in both REQUESTING and PARSING.
		return !mState.equals(State.IDLE);
	}

	/**
	 * @return true if the lookup completed successfully with no errors that might have occurred during parsing
	 */
	public boolean isSuccessful() {
		// Also true before any lookup has run and after an abort, as the exception is null then.
		return mResult.getException() == null;
	}

	/**
	 * Builds the URL and starts the request
	 */
	public void lookup() {
		// A second lookup while one runs throws instead of being queued. parseUrl must set mUrl
		// before doRequest reads it.
		if (mState == State.IDLE) {
			parseUrl();
			doRequest();
		} else {
			throw new RuntimeException("attempted to start lookup while lookup is in progress");
		}
	}
	
	protected abstract T parseResponse(byte[] response) throws APINoHitsException;
	
	/**
	 * This function is called to build the URL for each type of lookup
	 */	
	protected abstract void parseUrl();

	@Override
	public void onStateChanged(NetworkRequest request) {
		if (request == null) {
			throw new RuntimeException("Communication manager has passed back null request");
		}

		if (mRequest == null) {
			throw new RuntimeException("mRequest is null - has BaseAPILookup been reset? or has onStateChanged been called after notifications have been cancelled");
		}

		// Requests are compared by id, so a late callback from an older request throws instead of
		// being ignored.
		if (request.getRequestId() != mRequest.getRequestId()) {
			throw new RuntimeException("request that called back is not the same as the request that was made");
		}

		if (request.isComplete()) {
			// This has finished
			// We want to remove this observer, so we don't get any further callbacks for this request
			mCommunicationManager.removeObserverById(request.getRequestId(), this);
			if ( request.isSuccessful() ) {
				Response response = request.getResponse();
				if (response == null) {
					throw new RuntimeException("response is null");
				}
				// Start parsing the response in background thread.
				executeResponseParserAsyncTask(response.getBody());
			} else {
				// Got here so some kind of network error
				mResult.setException(request.getError());
				CoreLog.debug(TAG, request.getError().getMessage());
				mState = State.IDLE;
				callback();
			}

			// Cleared after parsing has started, so a later abort does not try to abort the
			// finished request.
			mRequest = null;
		} else if ( request.getState() == NetworkRequest.RequestState.NOT_FOUND_IN_CACHE) {
			notifyItemNotFoundInCache();
		}
	}

	private void notifyItemNotFoundInCache() {
		final int generation = mGeneration;
		mThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				if (generation == mGeneration && mCallback != null) {
					mCallback.onItemNotFoundInCache();
				}
			}
		});
	}

	/**
	 * Set in the constructor to a MainThreadExecutor, which all callbacks are posted through.
	 */
	private Poster mThreadRunner;

	public void setCount(int count) {
		mCount = count;
	}

	/**
	 * @param country the mCountry to set
	 */
	public void setCountry(String country) {
		mCountry = country;
	}
	/**
	 * @param geoArea the mGeoArea to set
	 */
	public void setGeoArea(String geoArea) {
		mGeoArea = geoArea;
	}

	/**
	 * @param index the mIndex to set
	 */
	public void setIndex(int index) {
		mIndex = index;
	}

	/**
	 * @param location the mLocation to set
	 */
	public void setLocation(Location location) {
		mLocation = location;
	}

	/**
	 * @param searchTerm the mSearchTerm to set
	 */
	public void setSearchTerm(String searchTerm) {
		mSearchTerm = searchTerm;
	}


	/**
	 * @param sortOrder the mSortOrder to set
	 */
	public void setSortOrder(SearchSortTypes.SortType sortOrder) {
		mSortOrder = sortOrder;
	}
}
