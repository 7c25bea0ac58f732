/*
 * Holds the data and outcome of one network request: its id, url, creation time, cache validators,
 * expiry, response, error and a progress state. Only the state is read and written under
 * synchronization. Completion and success are derived from the error and the state.
 */
package com.selvimex.core.android.network;

import java.util.Date;

public class NetworkRequest {
	public enum RequestState {
		UNINITIALIZED,
		SEARCHING_CACHE,
		NOT_FOUND_IN_CACHE,
		REQUESTING,
		CACHING,
		AVAILABLE	
	}
	
	private Date createdAt;
	private Exception error;
	private int requestId;
	private long expiryTime;
	private String lastModified;
	private RequestState state;
	private Response response;
	private String etag;
	private String url;
	
	/**
	 * Goes through the synchronized getter, so the checks below see the latest value written by
	 * setState on another thread.
	 */
	private boolean isAvailable() {
		return getState() == RequestState.AVAILABLE;
	}
	
	public Date getCreatedAt() {
		return createdAt;
	}
	
	public Exception getError() {
		return error;
	}
	
	public int getRequestId() {
		return requestId;
	}	
	
	public long getExpiryTime() {
		return expiryTime;
	}

	public String getLastModified() {
		return lastModified;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		// Compares exact classes, so a subclass instance is never equal to a NetworkRequest, even
		// with the same id.
		if(NetworkRequest.class != obj.getClass()) {
			return false;
		}
		NetworkRequest request = (NetworkRequest) obj;
		// Identity is the request id alone; url, state and response are ignored.
		return requestId == request.requestId;
	}
	
	public Response getResponse() {
		return response;
	}
	
	public synchronized RequestState getState() {
		return state;
	}
	public String getUrl() {
		return url;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Depends only on requestId, as equals does; for id 5 the result is 31*1+5 = 36.
		result = prime * result + requestId;
		return result;
	}
	
	public String getEtag() {
		return etag;
	}
	
	public boolean hasValidators() {
		return etag != null || lastModified != null;
	}

	/**
	 * Finished either way: an error is set or the state reached AVAILABLE.
	 */
	public boolean isComplete() {
		return hasError() || isAvailable();
	}
	
	public boolean hasError() {
		return error != null;
	}
	
	/**
	 * An AVAILABLE request that also carries an error counts as complete but not successful.
	 */
	public boolean isSuccessful() {
		return !hasError() && isAvailable();		
	}
	
	public void setError(Exception error) {
		this.error = error;
	}
	
	void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	
	public void setExpiryTime(long expiryTime) {
		this.expiryTime = expiryTime;
	}
	
	public void setResponse(Response response) {
		this.response = response;
	}
	
	public synchronized void setState(RequestState state) {
		this.state = state;		
	}	
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Copies field references, so the copy shares the same Response and error objects.
	 */
	public NetworkRequest(NetworkRequest other) {
		this.requestId = other.requestId;
		this.url = other.url;
		this.createdAt = other.createdAt;
		this.error = other.error;
		this.response = other.response;
		this.etag = other.etag;
		this.lastModified = other.lastModified;
		this.expiryTime = other.expiryTime;
		this.state = other.state;
	}
	
	/**
	 * The state stays null, not UNINITIALIZED, until setState is called.
	 */
	public NetworkRequest(int requestId) {
		this.setRequestId(requestId);
		this.createdAt = new Date();
	}
	
}
