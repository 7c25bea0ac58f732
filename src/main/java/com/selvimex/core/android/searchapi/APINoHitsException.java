package com.selvimex.core.android.searchapi;

/**
 * This is thrown when no results were found in an API response.
 */
public class APINoHitsException extends Exception {

	/**
	 * Fixed serial id keeps serialized instances of this exception compatible.
	 */
	private static final long serialVersionUID = -3030674298273974952L;

	public APINoHitsException(String message) {
		super(message);
	}
	
	public APINoHitsException(Throwable tr) {
		super(tr);
	}
}
