package com.selvimex.core.android.searchapi.partnerapi3.url.parser;

/**
 * Exception thrown when error occurs during building of a URL for Partner API
 * calls.
 */
public class PartnerAPIUrlException extends RuntimeException {
	/**
	 * Serialization version; change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = 1;

	public PartnerAPIUrlException(String cause) {
		super(cause);
	}
}
