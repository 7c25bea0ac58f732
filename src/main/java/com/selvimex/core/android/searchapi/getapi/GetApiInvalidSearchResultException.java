/*
 * Checked exception that the route wrapper's constructor throws when it is given no route model.
 */
package com.selvimex.core.android.searchapi.getapi;

public class GetApiInvalidSearchResultException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public GetApiInvalidSearchResultException(String errorMessage)
	{
		super(errorMessage);
	}

}
