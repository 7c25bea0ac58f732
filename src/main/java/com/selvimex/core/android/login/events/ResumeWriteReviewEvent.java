package com.selvimex.core.android.login.events;

/**
 * Posted after a login started from "write review", so the review screen opens.
 */
public class ResumeWriteReviewEvent {
}
