/*
 * Holds a search query until the screen resumes and then hands it to the search fragment.
 * setPendingQuery stores the query and clears the fragment's panels at once if a fragment is
 * attached. onResume submits the stored query once and then forgets it, so a later resume does not
 * submit it again.
 */
package com.selvimex.core.android.search.companydetail;

import android.content.Context;
import android.os.Bundle;

import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.search.home.SearchFragment;

public class DeferredQueryController extends BaseController {
    private String pendingQuery;
    private SearchFragment searchCallback;
    public DeferredQueryController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        this.searchCallback = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a callback, the query stays stored for a later resume.
        if (pendingQuery != null && searchCallback != null) {
            searchCallback.submitQuery(pendingQuery);
            pendingQuery = null;
        }
    }

    public void setPendingQuery(String pendingQuery) {
        this.pendingQuery = pendingQuery;
        if (pendingQuery != null && searchCallback != null) {
            searchCallback.clearPanels();
        }
    }

    public void setSearchCallback(SearchFragment searchCallback) {
        this.searchCallback = searchCallback;
    }

}
