/*
 * Reads a stream into text and fetches a URL's body as a string, returning an empty string when
 * the fetch fails.
 */
package com.pelvoTo.mMap.Skeleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class Utils {

	/**
	 * readLine drops line terminators, so "a\nb" yields "ab"; a read error returns whatever text
	 * was gathered so far.
	 */
	public static String convertStreamToString (InputStream is) {

		BufferedReader reader = new BufferedReader (new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;

		try {
			while ((line = reader.readLine()) != null)
				sb.append(line);
		}
		catch (IOException err) {
			err.printStackTrace();
		}
		finally {
			try { is.close (); }
			catch (IOException err) {
				err.printStackTrace();
			}
		}

		return sb.toString();
	}

	public static String loadFromNetwork (String url) {

		try {
			return convertStreamToString (new URL(url).openConnection().getInputStream());
		}
		catch (Exception e) {
			return "";
		}
	}
}
