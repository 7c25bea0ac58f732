/*
 * Gathers a description of each outgoing HTTP request into one string and shows it as a popup
 * through PopupNotifier. The description holds the method, URL, protocol, body type and length,
 * headers, and the body itself when it is text. intercept builds the message before passing the
 * request on, then shows it once the response arrives. On failure it appends the exception, shows
 * the message and rethrows. isPlainText decides whether the body is printed or replaced by its
 * byte count.
 */
package com.selvimex.core.android.network;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import com.selvimex.core.android.debug.PopupNotifier;

import okio.Buffer;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private PopupNotifier logger;

    public LoggingInterceptor(PopupNotifier logger) {
        this.logger = logger;
	}

    private void log(String s) {
        logger.showPopup(s);
    }

    boolean isPlainText(Buffer buffer) {
		try {
			Buffer prefix = new Buffer();
            // At most the first 64 bytes are copied, and copyTo leaves the original buffer unread,
            // so the body can still be read as a string afterwards.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
			buffer.copyTo(prefix, 0, byteCount);
			// At most 16 code points are checked, and a prefix that runs out first counts as text.
			// A control character other than whitespace marks the body as binary.
			for (int i = 0; i < 16; i++) {
				if (prefix.exhausted()) {
					return true;
				}
				int codePoint = prefix.readUtf8CodePoint();
				if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
					return false;
				}
			}
			return true;
		} catch (EOFException e) {
			return false; // Truncated UTF-8 sequence.
		}
	}

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        boolean hasRequestBody = request.body() != null;

        StringBuffer requestStartMessage = new StringBuffer();
        Connection connection = chain.connection();
        requestStartMessage.append("--> " +request.method() + ' ' + request.url()
                + (connection != null ? " " + connection.protocol() : ""));
        if (hasRequestBody) {
            // Request body headers are only present when installed as a network interceptor. Force
            // them to be included (when available) so there values are known.
            if (request.body().contentType() != null) {
                requestStartMessage.append("Content-Type: " + request.body().contentType());
            }
            // A length of -1 means unknown, so it is left out.
            if (request.body().contentLength() != -1) {
                requestStartMessage.append("Content-Length: " + request.body().contentLength());
            }
        }

        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                requestStartMessage.append(name + ": " + headers.value(i));
            }
        }

        if (!hasRequestBody) {
            requestStartMessage.append("--> END " + request.method());
        } else {

            RequestBody body = request.body();
            Buffer buffer = new Buffer();
            // Writing the body into a local buffer lets it be inspected and decoded here.
            body.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // Uses the charset named by the content type, falling back to UTF-8.
                charset = contentType.charset(UTF8);
            }
            requestStartMessage.append("" );

            if (isPlainText(buffer)) {
                requestStartMessage.append(buffer.readString(charset));
                requestStartMessage.append("--> END " + request.method()
                        + " (" + body.contentLength() + "-byte body)");
            } else {
                requestStartMessage.append("--> END " + request.method() + " (binary "
                        + body.contentLength() + "-byte body omitted)");
            }
        }

        Response response;
        try {
            // A failure later in the chain is shown with the collected request text, then rethrown
            // unchanged.
            response = chain.proceed(request);
        } catch (Exception e) {
            requestStartMessage.append("<-- HTTP FAILED: " + e);
            log(requestStartMessage.toString());
            throw e;
        }


        // The message always holds at least the request line, so every successful exchange
        // produces a popup.
        if (requestStartMessage.length()!=0)
            log(requestStartMessage.toString());

        return response;
    }
}
