package com.selvimex.core.android.emma;

/**
 * Thrown when parsing of an emma document fails
 * related to the settings
 */
public class EmmaSettingsParsingException extends EmmaParsingException {

	private static final long serialVersionUID = 1L;

	/**
	 * Message-only constructor, forwarded to EmmaParsingException.
	 */
	public EmmaSettingsParsingException(String msg) {
		super(msg);
	}
	
}
