/*
 * Binds the write-review button on a company view. Each click first notifies the given listener.
 * If the TokenManager holds a token, it then posts a SearchLogEntry on the application event bus;
 * otherwise it posts a LoginRequiredEvent tagged WRITE_REVIEW. The entry is built from the company
 * id, query and log data given through the setters, so postReview posts nothing until the id and
 * query are set.
 */
package com.selvimex.core.android.writereview;

import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.api.log.SearchLogEntry;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.util.StringUtil;

import app.resources.ResourceIds;

/**
 * Handles clicks on the write review button.
 */
public class WriteReviewButton {

    public interface WriteReviewClickListener {
        void onWriteReview();
    }

    private final TokenManager loginManager;
    private final View writeReviewButton;

    private WriteReviewClickListener listener;

    private String companyId, searchQuery;
    private CoreSearchLogData searchLog;
    private CompanyLogData companyLog;

    public WriteReviewButton(TokenManager loginManager, View baseView, final WriteReviewClickListener listener) {
        this.loginManager = loginManager;
        this.writeReviewButton = baseView.findViewById(ResourceIds.company_write_review);

        bindClick(baseView);

        this.listener = listener;
    }

    private void bindClick(View baseView) {
        writeReviewButton.setOnClickListener((View v) -> {
            // Called before the login check, so the listener hears of every click whether or not
            // the user is logged in.
            listener.onWriteReview();

            if (loginManager.getToken() != null) {
                // If the user is logged in, proceed to post the review
                postReview();
            } else {
                // Otherwise request a log in
                CoreApplication.getEventBus().post(new LoginRequiredEvent(LoginSource.WRITE_REVIEW));
            }
        });
    }

    /**
     * Posts a SearchLogEntry event, unless the search query or the company id is missing.
     */
    public void postReview() {
        // Nothing is posted while StringUtil.anyEmpty reports either the query or the company id
        // as empty.
        if (StringUtil.anyEmpty(searchQuery, companyId))
            return;

        CoreApplication.getEventBus().post(new SearchLogEntry(companyId, searchQuery, searchLog, companyLog));
    }

    public void setReviewEnabled(boolean visible) {
        // GONE removes the button from the layout rather than only hiding it.
        int visibility = visible ? View.VISIBLE : View.GONE;
        writeReviewButton.setVisibility(visibility);
    }

    public void setCompanyName(String query) {
        // The company name is kept as the search query of the log entry.
        this.searchQuery = query;
    }

    public void setRecordId(String id) {
        this.companyId = id;
    }

    public void setLogData(CoreSearchLogData searchLog, CompanyLogData companyLog) {
        this.searchLog = searchLog;
        this.companyLog = companyLog;
    }

}
