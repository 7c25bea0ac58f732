package com.selvimex.core.android.network.io.httpclient;

import android.content.Context;

import ch.boye.httpclientandroidlib.auth.n;
import ch.boye.httpclientandroidlib.conn.b;
import ch.boye.httpclientandroidlib.conn.q.f_2;
import ch.boye.httpclientandroidlib.conn.ssl.d_2;
import ch.boye.httpclientandroidlib.g0.c_2;
import ch.boye.httpclientandroidlib.g0.e_2;
import ch.boye.httpclientandroidlib.impl.client.i_2;
import ch.boye.httpclientandroidlib.impl.conn.k_2;
import ch.boye.httpclientandroidlib.o;
import ch.boye.httpclientandroidlib.p;
import ch.boye.httpclientandroidlib.q;
import ch.boye.httpclientandroidlib.t;

import com.selvimex.core.android.network.NetworkRequest;
import com.selvimex.core.android.network.Response2;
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

/**
 * HTTP transport over httpclientandroidlib; it also acts as a request interceptor registered in
 * the constructor.
 */
public class HttpClientTransport implements HttpTransport, p {
	private b connectionManager;
	private i_2 httpClient;
	private String userAgent = "";
	
	/**
	 * host stays null if the url is malformed, and is then passed into the scope as null.
	 */
	private void applyCredentials(NetworkRequest request) {
		String host = null;
		try {
			host = new URL(request.getUrl()).getHost();
		} catch (MalformedURLException e) {			
		}
		// ETag and Last-Modified are registered as credentials for the host on any port (-1).
		if(request.hasValidators()) {
			httpClient.F().a(
					new ch.boye.httpclientandroidlib.auth.f_2(host, -1), 
					new n(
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
	public ch.boye.httpclientandroidlib.client.m.d_2 createRequest(final NetworkRequest request) {
		final ch.boye.httpclientandroidlib.client.m.d_2 httpUriRequest = new ch.boye.httpclientandroidlib.client.m.d_2(request.getUrl());
        // Gzip is requested here, and execute unwraps a gzip Content-Encoding.
        httpUriRequest.addHeader("Accept-Encoding", "gzip");
        httpUriRequest.addHeader("User-Agent", this.userAgent);
        // Credentials go into the shared client, not the returned request, so they persist for
        // later requests.
        applyCredentials(request);
		return httpUriRequest;
	}

	@Override
	public void execute(ch.boye.httpclientandroidlib.client.m.d_2 request, Response2 response) throws IOInterfaceException {
		InputStream stream = null;		
		try {
			// The whole body is read into memory before the stream is closed.
			final q httpResponse = httpClient.v(request);
			stream = httpResponse.getEntity().getContent();
			final ch.boye.httpclientandroidlib.d_2 firstHeader = httpResponse.getFirstHeader("Content-Encoding");
			if(firstHeader != null && firstHeader.getValue().equalsIgnoreCase("gzip")) {
				stream = new GZIPInputStream(stream);
			}
			// The status code is only set after the stream is opened, so a failure earlier leaves
			// the response untouched.
			response.setStatusCode(httpResponse.f().b());
			response.setBody(IOUtils.toByteArray(stream));
			
	    } catch(Exception e) {
	    	CoreLog.debug("CORE_IO", "got exception: " + e.getMessage() + " " + e);
	    	throw new IOInterfaceException(e);
    	} finally {
    		if(stream != null) {
				try {
					stream.close();
				} catch (IOException e2) {
					CoreLog.debug("CORE_IO", "got exception: " + e2.getMessage() + " " + e2 + " when closing input stream.");
					// A close failure is rethrown and replaces any exception already thrown from
					// the try block.
					throw new IOInterfaceException(e2);
				}
    		}
		}
	}
	
	// Sets the stored credentials for the target host when no auth scheme has been chosen yet
	@Override
	 public void d(final o request, final ch.boye.httpclientandroidlib.i0.e_2 context) {
         ch.boye.httpclientandroidlib.auth.g_2 targetAuthState =
        		 (ch.boye.httpclientandroidlib.auth.g_2)
                 context.d("http.auth.target-scope");
         ch.boye.httpclientandroidlib.client.g_2 credsProvider =
        		 (ch.boye.httpclientandroidlib.client.g_2)
                 context.d("http.auth.credentials-provider");
         ch.boye.httpclientandroidlib.l_2 targetHost =
                 (ch.boye.httpclientandroidlib.l_2) context.d(
                 "http.target_host");

         // Credentials are only set when no auth scheme has been chosen yet, so an existing choice
         // is not overwritten.
         if (targetAuthState.b() == null) {
        	 ch.boye.httpclientandroidlib.auth.k_2 creds = credsProvider.b(
                     new ch.boye.httpclientandroidlib.auth.f_2(targetHost.b(), targetHost.c()));
             if (creds != null) {
                 targetAuthState.f(new ch.boye.httpclientandroidlib.impl.auth.b());
                 targetAuthState.g(creds);
             }
         }
     }
	
	//Constructor
	public HttpClientTransport(Context context) {
		ch.boye.httpclientandroidlib.g0.b httpClientParentParameters = new ch.boye.httpclientandroidlib.g0.b();
		e_2.h(httpClientParentParameters, t.g);
		e_2.f(httpClientParentParameters, "UTF-8");		
		ch.boye.httpclientandroidlib.conn.o.a.a(httpClientParentParameters, 2);
		// 30000 milliseconds for both of these connection parameters.
		c_2.h(httpClientParentParameters, 30000);
		c_2.i(httpClientParentParameters, 30000);
		
		f_2 registry = new f_2();
		registry.d(new ch.boye.httpclientandroidlib.conn.q.c_2("http", 80, ch.boye.httpclientandroidlib.conn.q.b.g()));
		// The standard ports are 80 for http and 443 for https.
		registry.d(new ch.boye.httpclientandroidlib.conn.q.c_2("https", 443, d_2.h()));
		
		// The application name, a fixed version string and the platform http.agent property are
		// combined into the User-Agent.
		this.userAgent = context.getString(StringIds.app_name) + "/2.0.5 " +
    	System.getProperty("http.agent");
		// Pooled connections live for at most 30 seconds.
		this.connectionManager = new k_2(registry, 30L, TimeUnit.SECONDS);
		this.httpClient = new i_2(this.connectionManager, httpClientParentParameters);
		// This object is registered as an interceptor at position 0, so it runs first.
		this.httpClient.a(this, 0);
	}
}
