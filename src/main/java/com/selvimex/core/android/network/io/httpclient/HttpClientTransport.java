/*
 * Performs HTTP GET requests through the Apache HttpClient over a pooled, thread-safe connection
 * manager. createRequest builds a GET with gzip and user-agent headers and, when the request
 * carries an etag or last-modified value, stores them as username and password for the url's host
 * in the client's credentials provider. This class is also a request interceptor, so before
 * sending it applies any stored credentials for the target host as Basic auth. execute runs the
 * GET, unwraps a gzip body, and writes the status code and body bytes into the given Response,
 * wrapping any failure in IOInterfaceException.
 */
package com.selvimex.core.android.network.io.httpclient;

import android.content.Context;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;

import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.Response;
import com.selvimex.core.android.network.io.HttpTransport;
import com.selvimex.core.android.network.io.IOInterfaceException;
import com.selvimex.core.android.util.log.CoreLog;

import app.resources.StringIds;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

public class HttpClientTransport implements HttpTransport, HttpRequestInterceptor {
	private ClientConnectionManager connectionManager;
	private DefaultHttpClient httpClient;
	private String userAgent = "";
	
	/**
	 * If the url is malformed the host stays null, and an AuthScope with null host and port -1
	 * matches any host and port.
	 */
	private void applyCredentials(NetworkRequest request) {
		String host = null;
		try {
			host = new URL(request.getUrl()).getHost();
		} catch (MalformedURLException e) {			
		}
		// Either validator may be null; the etag becomes the username and the last-modified value
		// the password.
		if(request.hasValidators()) {
			httpClient.getCredentialsProvider().setCredentials(
					new org.apache.http.auth.AuthScope(host, -1), 
					new UsernamePasswordCredentials(
							request.getEtag(), 
							request.getLastModified()));
		}
	}
	
	// Interface implementation
	@Override
	public void shutdown() {
		connectionManager.shutdown();		
	}

	@Override
	public org.apache.http.client.methods.HttpGet createRequest(final NetworkRequest request) {
		final org.apache.http.client.methods.HttpGet httpUriRequest = new org.apache.http.client.methods.HttpGet(request.getUrl());
        httpUriRequest.addHeader("Accept-Encoding", "gzip");
        httpUriRequest.addHeader("User-Agent", this.userAgent);
        // Credentials go into the client's shared provider, not the request, and stay there for
        // later requests to the same host.
        applyCredentials(request);
		return httpUriRequest;
	}

	@Override
	public void execute(org.apache.http.client.methods.HttpGet request, Response response) throws IOInterfaceException {
		InputStream stream = null;		
		try {
			final HttpResponse httpResponse = httpClient.execute(request);
			stream = httpResponse.getEntity().getContent();
			final org.apache.http.Header firstHeader = httpResponse.getFirstHeader("Content-Encoding");
			// Decompresses only when Content-Encoding is gzip, ignoring case; other bodies are
			// read as sent.
			if(firstHeader != null && firstHeader.getValue().equalsIgnoreCase("gzip")) {
				stream = new GZIPInputStream(stream);
			}
			// The status is written before the body is read, so a failed read leaves the Response
			// with a new status but without a new body.
			response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			response.setBody(IOUtils.toByteArray(stream));
			
	    } catch(Exception e) {
	    	CoreLog.debug("CORE_IO", "got exception: " + e.getMessage() + " " + e);
	    	throw new IOInterfaceException(e);
    	} finally {
    		// An exception thrown here replaces any IOInterfaceException already thrown from the
    		// catch block.
    		if(stream != null) {
				try {
					stream.close();
				} catch (IOException e2) {
					CoreLog.debug("CORE_IO", "got exception: " + e2.getMessage() + " " + e2 + " when closing input stream.");
					throw new IOInterfaceException(e2);
				}
    		}
		}
	}
	
	// Sets the stored credentials for the target host when no auth scheme has been chosen yet
	@Override
	 public void process(final HttpRequest request, final org.apache.http.protocol.HttpContext context) {
         // These string keys are the ones under which DefaultHttpClient stores the target auth
         // state, the credentials provider and the target host in the execution context.
         org.apache.http.auth.AuthState targetAuthState =
        		 (org.apache.http.auth.AuthState)
                 context.getAttribute("http.auth.target-scope");
         org.apache.http.client.CredentialsProvider credsProvider =
        		 (org.apache.http.client.CredentialsProvider)
                 context.getAttribute("http.auth.credentials-provider");
         org.apache.http.HttpHost targetHost =
                 (org.apache.http.HttpHost) context.getAttribute(
                 "http.target_host");

         // Acting only when no scheme is set applies Basic auth on the first request. The lookup
         // uses the real host and port, which a scope stored with port -1 still matches.
         if (targetAuthState.getAuthScheme() == null) {
        	 org.apache.http.auth.Credentials creds = credsProvider.getCredentials(
                     new org.apache.http.auth.AuthScope(targetHost.getHostName(), targetHost.getPort()));
             if (creds != null) {
                 targetAuthState.update(new org.apache.http.impl.auth.BasicScheme(), creds);
             }
         }
     }
	
	//Constructor
	public HttpClientTransport(Context context) {
		org.apache.http.params.BasicHttpParams httpClientParentParameters = new org.apache.http.params.BasicHttpParams();
		HttpProtocolParams.setVersion(httpClientParentParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpClientParentParameters, "UTF-8");		
		// At most two connections exist in total, so a third concurrent request waits for one to
		// be returned to the pool.
		org.apache.http.conn.params.ConnManagerParams.setMaxTotalConnections(httpClientParentParameters, 2);
		HttpConnectionParams.setConnectionTimeout(httpClientParentParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpClientParentParameters, 30000);
		
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new org.apache.http.conn.scheme.Scheme("http", org.apache.http.conn.scheme.PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new org.apache.http.conn.scheme.Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		
		// Concatenating a missing http.agent property appends the text "null".
		this.userAgent = context.getString(StringIds.app_name) + "/2.0.5 " +
    	System.getProperty("http.agent");
		// Pooled connections live at most 30 seconds before the manager discards them.
		this.connectionManager = new ThreadSafeClientConnManager(registry, 30L, TimeUnit.SECONDS);
		this.httpClient = new DefaultHttpClient(this.connectionManager, httpClientParentParameters);
		// Routes follow the platform's proxy settings (ProxySelector.getDefault()), as the platform's own client does.
		this.httpClient.setRoutePlanner(new org.apache.http.impl.conn.ProxySelectorRoutePlanner(registry, null));
		// Index 0 puts this interceptor ahead of the client's built-in ones, so the auth state it
		// sets is in place when the built-in step writes the Authorization header.
		this.httpClient.addRequestInterceptor(this, 0);
	}
}
