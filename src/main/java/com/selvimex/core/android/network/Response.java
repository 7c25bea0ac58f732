/*
 * Mutable container for one response: raw body bytes, the status code and two timestamps. getBody
 * and setBody hand over the array itself, so later changes to it show through here.
 */
package com.selvimex.core.android.network;

import java.util.Date;

/**
 * Body, status and timestamps of one fetched or cached response.
 */
public class Response {
	private byte[] body;
	private Date retrievedDate;
	/**
	 * Not touched by the constructor, so it reads 0 until set.
	 */
	private int statusCode;
	private Date lastModifiedDate;
	
	public byte[] getBody() {
		return body;
	}
	
	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}
	public int getStatusCode() {
		return statusCode;
	}
	
	public Date getRetrievedDate() {
		return retrievedDate;
	}
	public void setBody(byte[] body) {
		this.body = body;
	}
	
	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public void setRetrievedDate(Date retrievedDate) {
		this.retrievedDate = retrievedDate;
	}
	
	/**
	 * Both dates start at construction time; the cache overwrites them from stored timestamps.
	 */
	public Response() {
		this.retrievedDate = new Date();
		this.lastModifiedDate = new Date();
		// Null until setBody runs.
		this.body = null;
	}
}
