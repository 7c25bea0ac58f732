/*
 * Checked exception thrown when a route response yields no route instructions or no route
 * coordinates.
 */
package com.selvimex.core.android.searchapi.getapi;

public class NoRouteException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public NoRouteException(String errorMessage)
	{
		super(errorMessage);
	}

}
