package com.selvimex.core.android.api.model;

/**
 * The review service's answer to a posted review: its status and title.
 */
public class ReviewSource {

    private String status;
    private String reviewTitle;
    private String message;

    /**
     * True when the service took the review (it answers with a status).
     */
    public boolean isAvailable() {
        return status != null;
    }

    public String getTitle() {
        return reviewTitle;
    }

    public String getMessage() {
        return message != null ? message : status;
    }
}
