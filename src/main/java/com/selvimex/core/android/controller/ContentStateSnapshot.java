/*
 * Turns a ContentStateController state number into three flags; for the three known states exactly
 * one is true, and any other number leaves all three false.
 */
package com.selvimex.core.android.controller;

/**
 * Which view a panel showed when the snapshot was taken.
 */
public class ContentStateSnapshot {
    public final boolean contentShown;
    public final boolean loadingShown;
    public final boolean emptyShown;

    public ContentStateSnapshot(int state) {
        contentShown = state == ContentStateController.STATE_CONTENT;
        loadingShown = state == ContentStateController.STATE_LOADING;
        emptyShown = state == ContentStateController.STATE_EMPTY;
    }
}
