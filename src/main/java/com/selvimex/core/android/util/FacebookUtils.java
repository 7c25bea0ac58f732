/*
 * Builds the Facebook Graph square profile picture URL for a user ID, with width and height both
 * set to one pixel dimension.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.R;


public class FacebookUtils {
    public static String facebookPictureUrl(String userId) {
        final int alias_size = ResourceHelper.getDimensionPixelSize2(R.dimen.review_user_alias_size);
        return String.format("https://graph.facebook.com/%s/picture?type=square&width=%d&height=%d", userId, alias_size, alias_size);
    }
}
