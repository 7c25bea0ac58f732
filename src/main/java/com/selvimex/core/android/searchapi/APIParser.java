package com.selvimex.core.android.searchapi;

/**
 * This class is extended by each APIParser class, it's purpose is to describe the methods every parser should implement.
 * @param <T> The return type the parsers should return when the parse has completed.
 */
public abstract class APIParser <T>{
	/**
	 * This function is used to parse a byte array response from an API request.
	 * @param data byte[] containing the raw API response
	 * @throws APINoHitsException if the API response has no results
	 * @return A model of the results of the parsing of the input data
	 */
	public abstract T parse(byte[] data) throws APINoHitsException;
	
}
