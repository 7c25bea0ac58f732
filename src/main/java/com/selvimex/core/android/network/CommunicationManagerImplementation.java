package com.selvimex.core.android.network;

import com.selvimex.core.android.util.log.CoreLog;

import org.apache.http.HttpException;
import org.apache.http.client.methods.HttpGet;

import com.selvimex.core.android.debug.PopupNotifier;
import com.selvimex.core.android.network.NetworkRequest.RequestState;
import com.selvimex.core.android.network.cache.NotFoundInCacheException;
import com.selvimex.core.android.network.cache.ResponseCache;
import com.selvimex.core.android.network.io.HttpTransport;
import com.selvimex.core.android.network.io.IOInterfaceException;
import com.selvimex.core.android.util.Poster;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is the manager of all network calls. It is responsible for checking caches for existing requests and
 * managing and performing requests if no existing request or cache object existed. Each request is associated with a
 * number (id) and this number is used when observers are added to (or removed). The idea is that the client is making
 * the request to this manager class using the request() method. This returns a NetworkRequest with a request id, which
 * it can then attach itself as an observer. The client may also add itself as an observer if it has the request Id. This
 * may be useful, for example in onResume of an Activity, in which case all of the activities requests (that are still
 * active) can be reattached. This is useful to avoid that the activity holds onto its requests through leaks in the
 * Request objects (which are sometimes needed as handles.)
 */
public class CommunicationManagerImplementation implements CommunicationManager {
	public static volatile String userAgent;
	private ThreadPoolExecutor networkExecutor;
	private ThreadPoolExecutor callbackExecutor;
	private int nextRequestId;
	private HashMap<Integer, NetworkRequest> requestsById;
	private HashMap<String, NetworkRequest> requestsByUrl;
	private LinkedBlockingQueue<Runnable> workQueue;
	private Poster mainExecutor;
	private ResponseCache cache;
	private HashMap<Integer, Vector<StateListener>> observers;
	private HttpTransport ioHandler;
	private Map<NetworkRequest, Future<Runnable>> pendingFutures;
	private volatile Map<NetworkRequest, HttpGet> httpRequests;
	private final PopupNotifier logger;
	private int activeRequests;

	public CommunicationManagerImplementation(Poster mainExecutor, HttpTransport io, ResponseCache cache, PopupNotifier logger) {
		this.ioHandler = io;
		this.cache = cache;
		this.mainExecutor = mainExecutor;

		observers = new HashMap<Integer, Vector<StateListener>>();
		requestsById = new HashMap<Integer, NetworkRequest>();
		requestsByUrl = new HashMap<String, NetworkRequest>();
		pendingFutures = new HashMap<NetworkRequest, Future<Runnable>>();
		httpRequests = new ConcurrentHashMap<NetworkRequest, HttpGet>();
		workQueue = new LinkedBlockingQueue<Runnable>();
		// Two fixed network threads over an unbounded queue; remainingCapacity logged later stays
		// at Integer.MAX_VALUE, and tasks offered after shutdown are dropped silently.
		networkExecutor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS, workQueue);
		networkExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
		// A single callback thread runs cache lookups and stores one at a time in submission
		// order.
		callbackExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		callbackExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
		this.logger = logger;
	}

	private synchronized int incrementActiveCount() {
		return ++activeRequests;
	}

	/**
	 * Returns if the response has any status code other than 200.
	 */
	private boolean isHttpError(Response response) {
		// Any status other than 200, including other 2xx codes and redirects, counts as an error.
		if (response.getStatusCode() != 200) return true;
		return false;
	}

	private void removeObserver(NetworkRequest networkRequest, StateListener instance) {
		if (networkRequest != null) {
			Vector<StateListener> vector = observers.get(networkRequest.getRequestId());
			if (vector != null) {
				vector.remove(instance);
			}
		}
	}

	private void removeObserverFromAll(StateListener instance) {
		for (Vector<StateListener> vector : observers.values()) {
			vector.remove(instance);
		}
	}

	/**
	 * Adds an observer to receive state changes for an async network call.
	 */
	private void addObserver(NetworkRequest networkRequest, StateListener instance) {
		Vector<StateListener> vector = observers.get(networkRequest.getRequestId());
		if (vector == null) {
			vector = new Vector<StateListener>();
			observers.put(networkRequest.getRequestId(), vector);
		}
		// Compares by identity, so the same listener is added at most once per request even if
		// equals is overridden.
		for (Object object : vector) {
			if (object == instance) return;
		}

		vector.add(instance);
	}

	private void shutdownIoAsync() {
		Thread shutdownThread = new Thread(new Runnable() {

			@Override
			public void run() {
				ioHandler.shutdown();
			}
		});
		shutdownThread.setName("com.selvimex.core.android.network.CommunicationManagerImplementation.AsyncIoShutdownThread");
		shutdownThread.start();
	}

	/**
	 * This method iterates through all listeners for the request and calls onStateChanged on those. It is only called
	 * by notifyOnMainThread().
	 */
	private void notifyObservers(NetworkRequest networkRequest) {

		CoreLog.debug("CORE_COMMUNICATION_MANAGER",
				"callingObservers for request id:" + networkRequest.getRequestId() + " request state " + networkRequest.getState() + " url: "
						+ networkRequest.getUrl());
		Vector<StateListener> vector = observers.get(networkRequest.getRequestId());
		if (vector != null) {
			// Iterates over a snapshot so a listener may remove itself while being notified.
			Object[] observers = vector.toArray();
			for (int i = 0; i < observers.length; i++) {
				Object object = observers[i];
				((StateListener) object).onStateChanged(networkRequest);
			}
		}
		evictExpired();
	}

	private void evictExpired() {
		Object[] values = requestsById.values().toArray();
		for (Object object : values) {

			NetworkRequest candidate = (NetworkRequest) object;
			// Requests created more than 600000 ms (ten minutes) ago are dropped from both maps;
			// later lookups by id then return null.
			if (candidate.getCreatedAt().before(new Date(System.currentTimeMillis() - 600000))) {
				requestsById.remove(candidate.getRequestId());
				requestsByUrl.remove(candidate.getUrl());
			}
		}
	}

	private NetworkRequest createRequest(String url, long expiry) {
		// Ids start at 0 and increase by one per created request.
		NetworkRequest networkRequest = new NetworkRequest(nextRequestId++);
		networkRequest.setUrl(url);
		networkRequest.setExpiryTime(expiry);
		requestsById.put(networkRequest.getRequestId(), networkRequest);
		// A newer request for the same URL replaces the older one in the URL map, while the older
		// stays reachable by id until evicted.
		requestsByUrl.put(networkRequest.getUrl(), networkRequest);

		return networkRequest;
	}

	private synchronized int decrementActiveCount() {
		return --activeRequests;
	}

	/**
	 * Finds an existing request for the url that is not yet complete.
	 * 
	 * @throws RequestNotFoundException if there is no such request
	 */
	private NetworkRequest findExistingRequest(String url) throws RequestNotFoundException {
		NetworkRequest networkRequest = requestsByUrl.get(url);
		// A completed request is treated as absent, so a repeat call starts a fresh cache lookup.
		if (networkRequest == null || networkRequest.isComplete()) throw new RequestNotFoundException();

		// Asked to get url that exists already, returning old instance
		return networkRequest;
	}

	private NetworkRequest getRequestById(int requestId) {
		return requestsById.get(requestId);
	}

	void notifyOnMainThread(final NetworkRequest networkRequest) {
		// Copy the request so that modifications won't happen on observers if request is used again.
		final NetworkRequest finalRequest = new NetworkRequest(networkRequest);
		mainExecutor.post(new Runnable() {

			@Override
			public void run() {
				notifyObservers(finalRequest);
			}
		});
	}

	/**
	 * Shuts down the communicationmanager.
	 */
	@Override
	public void shutdown() {
		// Interrupts running tasks; queued tasks are discarded. The transport is shut down on its
		// own thread so this call does not block.
		networkExecutor.shutdownNow();
		callbackExecutor.shutdownNow();
		shutdownIoAsync();
	}

	/**
	 * Removes an observer from all requests.
	 */
	@Override
	public void removeObserver(StateListener instance) {
		removeObserverFromAll(instance);
	}

	/**
	 * Requests the contents of an URL with a maximum cache age of {@code requestMaxAge} milliseconds. An unfinished
	 * request for the same URL is reused, otherwise a new NetworkRequest is created and a cache lookup is started. The
	 * returned NetworkRequest can be used as a handle for adding observers.
	 */
	@Override
	public NetworkRequest request(String url, long requestMaxAge) {
		NetworkRequest networkRequest = null;
		try {
			// Only an unfinished request is reused, so concurrent callers for one URL share a
			// single lookup and network fetch.
			networkRequest = findExistingRequest(url);
			CoreLog.debug("CORE_COMMUNICATION_MANAGER",
					"id:" + networkRequest.getRequestId() + " found existing request to " + networkRequest.getUrl());
		} catch (RequestNotFoundException e) {
			networkRequest = createRequest(url, requestMaxAge);
			CoreLog.debug("CORE_COMMUNICATION_MANAGER",
					"id:" + networkRequest.getRequestId() + " created new request to " + networkRequest.getUrl());
			postToCallbackExecutor(new CacheLookupTask(networkRequest));
		}
		return networkRequest;
	}

	public void addObserver(int requestId, StateListener stateListener) {
		// An unknown or evicted id makes getRequestById return null and nothing is attached.
		NetworkRequest networkRequest = getRequestById(requestId);
		if (networkRequest != null) {
			addObserver(networkRequest, stateListener);
		}
	}

	public void removeObserverById(int requestId, StateListener stateListener) {
		removeObserver(getRequestById(requestId), stateListener);
	}

	/**
	 * Requests the url with a maximum cache age of ten minutes and shows the url in a popup.
	 */
	@Override
	public NetworkRequest requestCached(String url) {
		// 600000 ms is ten minutes.
		NetworkRequest request = request(url, 600000);
		logger.showPopup(url);
		return request;
	}

	/**
	 * Runs a task on the single-threaded callback executor.
	 */
	synchronized void postToCallbackExecutor(Runnable runnable) {
		callbackExecutor.execute(runnable);
	}

	/**
	 * Submits a task to the network executor.
	 */
	synchronized Future<Runnable> submitNetworkTask(Runnable runnable) {
		CoreLog.debug("CORE_COMMUNICATION_MANAGER", "network queue remaining capacity " + workQueue.remainingCapacity());
		// The runnable is also the future's result value.
		return networkExecutor.submit(runnable, runnable);
	}

	/**
	 * This is a runnable task for doing network lookups. It does the request, then posts a cache store task.
	 */
	private class HttpRequestTask implements Runnable {

		private NetworkRequest networkRequest;
		private HttpGet httpRequest;

		public HttpRequestTask(NetworkRequest networkRequest) {
			this.networkRequest = networkRequest;
		}

		private void performRequest(NetworkRequest networkRequest) throws IOInterfaceException {
			// Long request off network
			networkRequest.setState(RequestState.REQUESTING);
			notifyOnMainThread(networkRequest);
			Response response = new Response();
			httpRequest = ioHandler.createRequest(networkRequest);
			if (userAgent != null) {
				httpRequest.addHeader("User-Agent", userAgent);
			}
			// Registered before executing so abort can cancel the call while it is in flight.
			httpRequests.put(HttpRequestTask.this.networkRequest, httpRequest);
			ioHandler.execute(httpRequest, response);
			if (isHttpError(response)) {
				networkRequest.setError(new HttpException("Http error code : " + response.getStatusCode()));
			}
			networkRequest.setResponse(response);
		}

		@Override
		public void run() {

			// Decremented when the task starts, matching the increment made when it was queued.
			final int count = decrementActiveCount();
			CoreLog.debug("CORE_COMMUNICATION_MANAGER", "nework requests --" + count);
			long requestStart = System.currentTimeMillis();
			try {
				CoreLog.debug("CORE_COMMUNICATION_MANAGER",
						"id:" + networkRequest.getRequestId() + " request from network url " + networkRequest.getUrl());

				performRequest(networkRequest);

				CoreLog.debug("CORE_COMMUNICATION_MANAGER",
						"id:" + networkRequest.getRequestId() + " network request succcess - took " + (System.currentTimeMillis() - requestStart)
								+ "ms - url " + networkRequest.getUrl());
				postToCallbackExecutor(new CacheStoreTask(networkRequest));
			} catch (IOInterfaceException e) {
				// On IO failure no cache store runs; observers are told once with the error set.
				networkRequest.setError(e);
				CoreLog.debug("CORE_COMMUNICATION_MANAGER",
						"id:" + networkRequest.getRequestId() + " network request failed - took " + (System.currentTimeMillis() - requestStart)
								+ "ms - url " + networkRequest.getUrl());
				notifyOnMainThread(networkRequest);
			} finally {
				httpRequests.remove(networkRequest);
				postToCallbackExecutor(new Runnable() {

					@Override
					public void run() {
						pendingFutures.remove(HttpRequestTask.this.networkRequest);
					}
				});
			}
		}
	}

	private class CancelRequestTask implements Runnable {
		private HttpGet request;

		public CancelRequestTask(HttpGet request) {
			this.request = request;
		}

		@Override
		public void run() {
			request.abort();
		}

	}

	/**
	 * This is a runnable task for doing cache lookups. It does the cache lookup for the request and performs a network
	 * request on a cache miss.
	 */
	private class CacheLookupTask implements Runnable {

		private NetworkRequest networkRequest;

		public CacheLookupTask(NetworkRequest networkRequest) {
			this.networkRequest = networkRequest;
		}

		private void lookupCache(NetworkRequest networkRequest) throws NotFoundInCacheException {
			// The cache is asked for a response no older than the request's expiry time in
			// milliseconds.
			networkRequest.setState(RequestState.SEARCHING_CACHE);
			CoreLog.debug("CORE_COMMUNICATION_MANAGER",
					"id:" + this.networkRequest.getRequestId() + " max response age " + networkRequest.getExpiryTime() + " url " + this.networkRequest.getUrl());
			long expiry = networkRequest.getExpiryTime();
			networkRequest.setResponse(cache.get(networkRequest.getUrl(), expiry));
			// On a hit observers are notified twice, once here in SEARCHING_CACHE and again after
			// AVAILABLE is set.
			notifyOnMainThread(networkRequest);
		}

		@Override
		public void run() {
			long requestStart = System.currentTimeMillis();
			try {
				CoreLog.debug("CORE_COMMUNICATION_MANAGER",
						"id:" + networkRequest.getRequestId() + " searching cache - url " + this.networkRequest.getUrl());
				lookupCache(networkRequest);
				networkRequest.setState(RequestState.AVAILABLE);

				CoreLog.debug("CORE_COMMUNICATION_MANAGER",
						"id:" + networkRequest.getRequestId() + "cache hit request  took " + (System.currentTimeMillis() - requestStart) + "ms " + this.networkRequest.getUrl());
				notifyOnMainThread(networkRequest);
				// it was found in cache, if not old enough, then no new request should be made.
			} catch (NotFoundInCacheException e) {
				CoreLog.debug("CORE_COMMUNICATION_MANAGER",
						"id:" + networkRequest.getRequestId() + " cache miss - url took " + (System.currentTimeMillis() - requestStart) + "ms " + this.networkRequest.getUrl());
				networkRequest.setState(RequestState.NOT_FOUND_IN_CACHE);
				notifyOnMainThread(networkRequest);
				// Only a cache miss reaches the network; the future is kept so abort can cancel
				// it.
				pendingFutures.put(networkRequest, submitNetworkTask(new HttpRequestTask(networkRequest)));
				CoreLog.debug("CORE_COMMUNICATION_MANAGER", "nework requests ++" + incrementActiveCount());
			}
		}
	}

	@Override
	public void abort(int requestId) {
		// An unknown or evicted id gives null, and there is nothing to abort.
		NetworkRequest request = getRequest(requestId);
		if (request == null) {
			return;
		}

		Future<Runnable> future = pendingFutures.get(request);
		HttpGet httpRequest = httpRequests.get(request);

		//cancel current request if it's valid
		if (httpRequest != null) {
			CancelRequestTask cancel = new CancelRequestTask(httpRequest);
			// Cancellation runs on a network thread, so it waits behind queued network tasks.
			submitNetworkTask(cancel);
			httpRequests.remove(request);
		}

		if (future != null) {
			// Interrupts the task if it is running; the future entry is removed either way.
			future.cancel(true);
			pendingFutures.remove(request);
			CoreLog.debug("CORE_COMMUNICATION_MANAGER",
					"Aborted get request for url" + request.getUrl());
		} else {
			CoreLog.info("CORE_COMMUNICATION_MANAGER",
					"Could not find a get request for " + request.getUrl());
		}
	}

	public NetworkRequest getRequest(int requestId) {
		return getRequestById(requestId);
	}

	/**
	 * This is a runnable task for doing cache storage. It does the cache store for the request and notifies the
	 * observers.
	 */
	private class CacheStoreTask implements Runnable {
		private NetworkRequest networkRequest;

		public CacheStoreTask(NetworkRequest finishedRequest) {
			this.networkRequest = finishedRequest;
		}

		private void storeInCache(NetworkRequest networkRequest) {
			networkRequest.setState(RequestState.CACHING);
			notifyOnMainThread(networkRequest);
			// The response is stored before AVAILABLE is set, so observers see AVAILABLE only
			// after caching completes.
			cache.put(networkRequest.getUrl(), networkRequest.getResponse());
		}

		@Override
		public void run() {
			long requestStart = System.currentTimeMillis();
			CoreLog.debug("CORE_COMMUNICATION_MANAGER",
					"id:" + networkRequest.getRequestId() + " store in cache url " + networkRequest.getUrl());
			storeInCache(networkRequest);
			CoreLog.debug("CORE_COMMUNICATION_MANAGER",
					"id:" + networkRequest.getRequestId() + " stored in cache url took " + (System.currentTimeMillis() - requestStart) + "ms");
			networkRequest.setState(RequestState.AVAILABLE);

			notifyOnMainThread(networkRequest);
		}
	}
}
