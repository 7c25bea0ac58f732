/*
 * Checked exception that serialize throws, carrying only the Jackson error's message.
 */
package com.selvimex.core.android.emma;

public class SettingsException extends Exception {
	private static final long serialVersionUID = 1L;
	public SettingsException(String msg){
		super(msg);
	}
	
	
}
