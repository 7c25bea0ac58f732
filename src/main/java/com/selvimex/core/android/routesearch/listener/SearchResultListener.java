/*
 * Callback interface for a selected search item and for a location result with its status code.
 */
package com.selvimex.core.android.routesearch.listener;

import android.location.Location;

public interface SearchResultListener {
	public void onSearchItemSelected(String position, String name, String type, float distance);

	public void onLocationResult(int searchTypeId, int statusCode, Location pos, String txt);
}
