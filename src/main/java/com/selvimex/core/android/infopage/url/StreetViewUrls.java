package com.selvimex.core.android.infopage.url;

import com.selvimex.core.android.CoreApplication;

import app.resources.StringIds;

import java.net.URISyntaxException;

public class StreetViewUrls {

	/**
	 * Read from resources once per process and reused afterwards.
	 */
	private static String cachedBaseUrl;

	/**
	 * Builds a street view image url from width height and the location latitude and longitude(lat,lon). 
	 * @param lat - latitude
	 * @param lon - longitude
	 * @param width - requested image width
	 * @param height - requested image height
	 * @return string value of the image url
	 */
	public static String buildStreetViewUrl(double lat, double lon, int width, int height) {
		
		String baseUrl = getBaseUrl();

		String imageUrl = null;

		try {
			org.apache.http.client.utils.URIBuilder builder = new org.apache.http.client.utils.URIBuilder(baseUrl);
			builder.setParameter("w", String.valueOf(width));
			builder.setParameter("h", String.valueOf(height));
			builder.setParameter("lat", String.valueOf(lat));
			builder.setParameter("lon", String.valueOf(lon));
			// Returns null when the base url is not a valid URI.
			imageUrl = builder.build().toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return imageUrl;
	}

	private static String getBaseUrl() {
		if(cachedBaseUrl == null) {
			cachedBaseUrl = CoreApplication.getAppContext()
					.getString(StringIds.selvimex_street_view_url);
		}
		// Hands out a fresh String instance rather than the cached one.
		return new String(cachedBaseUrl);
	}

	/**
	 * Adds only width and height; returns null when imageUrl is not a valid URI.
	 */
	public static String buildImageUrl(String imageUrl, int width, int height) {
		String builtImageUrl = null;

		try {
			org.apache.http.client.utils.URIBuilder builder = new org.apache.http.client.utils.URIBuilder(imageUrl);
			builder.setParameter("w", String.valueOf(width));
			builder.setParameter("h", String.valueOf(height));
			builtImageUrl = builder.build().toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return builtImageUrl;
	}
}
