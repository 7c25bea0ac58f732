/*
 * Helpers for review display and merging: shortening a reviewer's name, choosing the next local
 * review id, recognizing pending reviews by their time text, and merging cached with remote
 * reviews. The pending text is loaded once from the app's string resources and kept in a static
 * field for later calls. mergeReviews relies on containsReview to find cached entries whose text
 * already appears among the remote ones.
 */
package com.selvimex.core.android.api.util;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.model.ReviewRealm;
import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.searchapi.review.model.ReviewRemote;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewGUIWrapper;

import app.resources.StringIds;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReviewUtils {
    private static String pendingText;

    private static String initialSuffixFormat = " %s.";

    /**
     * Example: "  ALPHA beta gamma " is trimmed, then split on single spaces into three parts,
     * giving "Alpha" plus the last part's upper-cased initial, that is "Alpha G.". A single word
     * gives only the capitalized word, and null input gives null.
     */
    public static String shortenName(String src) {
        String s = null;
        if (src == null) {
            return s;
        }

        src = src.trim();

        String[] parts = src.split(" ");
        if (parts.length > 0) {
            s = StringUtils.capitalize(parts[0].toLowerCase());

            if (parts.length > 1) {
                String last = parts[parts.length - 1];
                if (StringUtils.isNotEmpty(last) && last.length() > 0) {
                    s = s + String.format(initialSuffixFormat, last.substring(0, 1).toUpperCase());
                }
            }
        }

        return s;
    }

    /**
     * Returns 1 when no ReviewRealm rows exist, since max then yields null. Otherwise it returns
     * the largest id plus one, so a maximum of 7 gives 8.
     */
    public static int nextReviewId(Realm realm) {
        int result = 1;
        Number m = realm.where(ReviewRealm.class).max("id");
        if (m != null) {
            result = m.intValue() + 1;
        }
        return result;
    }

    /**
     * Loaded lazily from the string resource on first use, then reused by every later call.
     */
    public static String getPendingText() {
        if (pendingText == null) {
            pendingText = CoreApplication.getInstance().getString(StringIds.pending_review);
        }
        return pendingText;
    }

    /**
     * A review counts as pending only when its time field equals the pending-review text exactly.
     * A null review is never pending.
     */
    public static boolean isPendingReview(Review r) {
        boolean result = false;
        if (r != null) {
            result = getPendingText().equals(r.getTime());
        }
        return result;
    }

    public static boolean isWrapperPending(ReviewGUIWrapper w) {
        boolean result = false;
        if (w != null) {
            result = isPendingReview(w.getReviewObject());
        }
        return result;
    }

    /**
     * Only the first min(limit, size) remote reviews are compared, by exact review text. With
     * limit 2 and five remote reviews, a match at index 3 is not found.
     */
    private static boolean containsReview(ReviewRealm target, List<ReviewRemote> list, int limit) {
        if (list.isEmpty()) {
            return false;
        }

        int top = Math.min(limit, list.size());
        for (int i = 0; i < top; i++) {
            if (target.getReview().equals(list.get(i).getReview())) {
                return true;
            }
        }
        return false;
    }

    // Drops cached reviews whose text already appears among the first "limit" remote reviews,
    // then returns the remaining cached reviews followed by the remote ones.
    public static List<Review> mergeReviews(List<ReviewRealm> cached,
                                            List<ReviewRemote> remote, int limit) {
        List<Review> merged = new ArrayList<>();
        // Removal happens on the caller's cached list itself, so the list passed in is shortened
        // as well as the result.
        Iterator<ReviewRealm> iter = cached.iterator();
        while (iter.hasNext()) {
            ReviewRealm entry = iter.next();
            if (containsReview(entry, remote, limit)) {
                iter.remove();
            }
        }

        // Remaining cached reviews come first in the result, followed by all remote reviews.
        merged.addAll(cached);
        merged.addAll(remote);
        return merged;
    }
}
