package com.selvimex.core.android.login;

import android.content.Context;
import android.net.Uri;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.action.LoginSource;

import app.resources.StringIds;

public class LoginUrlBuilder {
    public static String buildLoginUrl(LoginSource source) {
        Context context = CoreApplication.getAppContext();
        return buildUrl(context, context.getString(StringIds.login_host_map_activity_prefix), source);
    }

    public static String buildReviewsUrl(LoginSource source) {
        Context context = CoreApplication.getAppContext();
        return buildUrl(context, context.getString(StringIds.login_host_reviews_activity_prefix), source);
    }


    private static String buildUrl(Context context, String loginActivityPrefix, LoginSource source) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(context.getString(StringIds.app_url_custom_scheme));
        builder.authority(context.getString(StringIds.login_host));
        // Every slash is stripped, so a prefix such as "/login/" becomes the single segment
        // "login".
        builder.appendEncodedPath(loginActivityPrefix.replaceAll("/", ""));
        // LoginSource.NONE adds no second segment.
        if (source != LoginSource.NONE) {
            builder.appendEncodedPath(source.getPathSegment());
        }

        return builder.build().toString();
    }
}
