package com.selvimex.core.android.deeplink;

import android.net.Uri;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles DGS Uri's whose path ends with "søg.cs". The path segments are joined with spaces and the
 * trailing "søg.cs" is cut off to form the search term.
 */
public class DgsUriHandler implements DeepLinkHandler {

    @Override
    public boolean accepts(final Uri uri) {
        final String path = uri.getPath();
        // Compares against "søg.cs" with the ø written as a Unicode escape, so the match does not
        // depend on source file encoding.
        return StringUtils.isNotEmpty(path) && path.endsWith("s\u00f8g.cs");
    }

    @Override
    public String getSearchTerm(final Uri uri) {
        // Segments are joined with spaces, e.g. "/pizza/søg.cs" gives "pizza søg.cs", and cutting
        // 6 characters leaves "pizza " with its trailing space.
        String path = StringUtils.join(uri.getPathSegments().toArray(), " ");
        // removes the trailing "søg.cs" (6 characters)
        return path.substring(0, path.length() - 6);
    }
}
