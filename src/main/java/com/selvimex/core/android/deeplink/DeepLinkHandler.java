package com.selvimex.core.android.deeplink;

import android.net.Uri;

/**
 * Implementing classes handles Uri's for a special case, and knows how to extract the search keyword from the Uri.
 */
public interface DeepLinkHandler {

    /**
     * Returns true if this {@link DeepLinkHandler} is capable of handling the given Uri.
     *
     * @param uri An Uri to investigate.
     * @return true if the Uri should be parsed by this handler.
     */
    boolean accepts(final Uri uri);

    /**
     * Given an Uri, returns a search term this handler understands.
     *
     * @param uri An Uri to parse. The Uri has to be understood by this handler, check by using
     *            {@link DeepLinkHandler#accepts(android.net.Uri)}
     *
     * @return A search term.
     */
    String getSearchTerm(final Uri uri);
}
