package com.selvimex.core.android.network.io;

import org.apache.http.client.methods.HttpGet;

import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.Response;

/**
 * Builds and runs HTTP requests for NetworkRequest objects.
 */
public interface HttpTransport {
	// Shutdown resources allocated by the network backend.
	void shutdown();
	
	// Create a platform and library specific request from the network request metadata that can be executed 
	HttpGet createRequest(NetworkRequest request);
	
	// Use previously created request and response objects to perform the actual request and write the
	// response to the response object	
	void execute(HttpGet httpUriRequest, Response response) throws IOInterfaceException;
}
