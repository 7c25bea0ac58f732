/*
 * Implements the response cache on top of CacheDatabaseHelper. A lookup reads every fresh row for
 * the resource and returns the newest, or throws NotFoundInCacheException when none remain. Only
 * status-200 responses are stored, and closing purges week-old rows before closing the database.
 */
package com.selvimex.core.android.network.cache.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.selvimex.core.android.network.Response;
import com.selvimex.core.android.network.cache.NotFoundInCacheException;
import com.selvimex.core.android.network.cache.ResponseCache;
import com.selvimex.core.android.util.log.CoreLog;

import java.util.Date;
import java.util.Vector;

public class DatabaseResponseCache implements ResponseCache {
	private String tag = "CORE_CACHE_DATABASE";
	private CacheDatabaseHelper dbHelper;
	
	/**
	 * Collects every non-expired row for the url, newest first; an SQL error yields what was read
	 * so far, and a query that gave no cursor yields none (a cache miss).
	 */
	private Vector<Response> readResponses(String url, long maxAge) {
		Vector<Response> responses = new Vector<Response>();
		Cursor cursor=null;
		
		try {
			cursor = dbHelper.queryResponses(url, maxAge);
			while(cursor != null && cursor.moveToNext()) {
				// Indexes follow the helper's columns array: body, retrieval time, last-modified
				// time.
				byte[] buffer = cursor.getBlob(0);
				long retrieved = cursor.getLong(1);
				long lastModified = cursor.getLong(2);
				Response response = new Response();				
				response.setBody(buffer);
				response.setRetrievedDate(new Date(retrieved));
				response.setLastModifiedDate(new Date(lastModified));
				responses.add(response);
			}
		} catch(SQLException e) {
			CoreLog.info(tag, e.getMessage());			
		} finally {
			// Runs on success and on SQL errors, so the cursor is released either way.
			if(cursor != null) {
				cursor.deactivate();
				cursor.close();
			}
		}
		
		return responses;
	}
	
	// Interface implementation
	@Override
	public Response get(String resource, long maxAge) throws NotFoundInCacheException {
		Vector<Response> responses = readResponses(resource, maxAge);
		if(responses.isEmpty()) {
			CoreLog.debug(tag, "cache miss for " + resource);
			throw new NotFoundInCacheException();
		}
		CoreLog.debug(tag, "cache hit for " + resource);
		// The query orders by retrieval time descending, so the first element is the most recent
		// copy.
		return responses.firstElement();
	}
			
	@Override
	public void put(String resource, Response state) {
		if(state.getStatusCode() != 200) {
			CoreLog.debug(tag, "Response code != 200 for request" + " - not caching request");
			return;
		}
		CoreLog.debug(tag, "adding response to cache " + resource);
		// Both dates must be set, since getTime is called on each.
		dbHelper.insertResponse(resource, state.getBody(), 
			state.getLastModifiedDate().getTime(), state.getRetrievedDate().getTime());		
	}
	
	@Override
	public void close() {
		// Purges before closing the helper, because deleteExpired needs an open writable database.
		int expired = dbHelper.deleteExpired();
		CoreLog.debug(tag, "closing cache - exipred " + expired);
		dbHelper.close();
	}
	
	public DatabaseResponseCache(Context context) {
		dbHelper = new CacheDatabaseHelper(context);
	}
}
