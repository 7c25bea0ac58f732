/*
 * Holds one or more ids and joins them into the single path segment that ISocialHubService.search
 * puts into its URL through toString(). The joined string is built once in the constructor, so the
 * path always reflects the ids as they were at construction.
 */
package com.selvimex.core.android.searchapi.socialhub.retrofit;

import java.util.ArrayList;
import java.util.List;

public class SocialHubIds {

    public static final char SEPARATOR = ',';
    private final List<String> mSelvimexIds;
    private String mPathParam;

    public SocialHubIds(List<String> selvimexIds) {
        // The caller's list is kept as given, not copied, so adding to it later changes
        // getSelvimexIds() but not the path value.
        mSelvimexIds = selvimexIds;
        createPathParam(mSelvimexIds);
    }
    public SocialHubIds(String selvimexId) {
        mSelvimexIds = new ArrayList<>();
        mSelvimexIds.add(selvimexId);
        createPathParam(mSelvimexIds);
    }

    private void createPathParam(List<String> selvimexIds) {
        // With no ids, mPathParam stays null and toString() returns null.
        if (selvimexIds.isEmpty()) {
            return;
        }

        int count = selvimexIds.size();
        StringBuilder sb = new StringBuilder();
        String separator = String.valueOf(SEPARATOR);
        // The separator goes only between elements, e.g. ["a","b","c"] becomes "a,b,c" with no
        // trailing comma.
        for (int i = 0; i < count; i++) {
            sb.append(selvimexIds.get(i));
            if (i < count - 1) {
                sb.append(separator);
            }
        }
        mPathParam = sb.toString();
    }

    public List<String> getSelvimexIds() {
        return mSelvimexIds;
    }
    @Override
    public String toString() {
        return mPathParam;
    }

}
