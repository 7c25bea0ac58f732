package com.selvimex.core.android.network;

public interface CommunicationManager {
	public NetworkRequest request(String url, long requestMaxAge);

	public NetworkRequest requestCached(String url);

	public void removeObserver(StateListener instance);

	public void shutdown();

	/**
	 * Observers attach by request id, so a client can re-attach after losing its NetworkRequest
	 * handle.
	 */
	public void addObserver(int requestId, StateListener stateListener);

	public void removeObserverById(int requestId, StateListener stateListener);
	
	/**
	 * Aborts an ongoing HTTP request
	 * 
	 * @param requestId ID of the request that will be canceled
	 */
	public void abort(int requestId);
}
