/*
 * Assigns the blocked-caller row views to the view holder's fields and clears them again. The
 * constructor looks up each of the five views by resource ID in the row and casts it to the
 * field's type. unbind() nulls those fields and drops the holder reference, and may run only once
 * per binding.
 */
package com.selvimex.core.android.block.adapter;

import android.view.View;
import android.widget.TextView;

import app.resources.ResourceIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvimex.core.android.widget.ClickableTextView;

public class BlockedCallerAdapter$BlockedCallerViewHolder_ViewBinding implements Unbinder {

    private BlockedCallerAdapter$BlockedCallerViewHolder target;

    /**
     * Keeps the target so unbind() can clear the same holder later; every lookup runs here, so the
     * holder's fields are set as soon as this constructor returns.
     */
    public BlockedCallerAdapter$BlockedCallerViewHolder_ViewBinding(BlockedCallerAdapter$BlockedCallerViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the ID is absent from source or the view has another
        // type; the quoted field name is only used in that error message.
        target.blockedCallerName = Utils.findRequiredViewAsType(source, ResourceIds.blocked_caller_name, "field \'blockedCallerName\'", TextView.class);
        target.lastCallDate = Utils.findRequiredViewAsType(source, ResourceIds.blocked_caller_last_call_date, "field \'lastCallDate\'", TextView.class);
        target.unblockBtn = Utils
                .findRequiredViewAsType(source, ResourceIds.blocked_caller_unblock_btn, "field \'unblockBtn\'", ClickableTextView.class);
        target.blockedCallsCount = Utils
                .findRequiredViewAsType(source, ResourceIds.blocked_caller_blocked_count, "field \'blockedCallsCount\'", ClickableTextView.class);
        target.blockedCallerNumber = Utils
                .findRequiredViewAsType(source, ResourceIds.blocked_caller_number, "field \'blockedCallerNumber\'", ClickableTextView.class);
    }

    @Override
    public void unbind() {
        BlockedCallerAdapter$BlockedCallerViewHolder target = this.target;
        // A second unbind() finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped before the fields are nulled, so the holder no longer stays
            // reachable through this binding.
            this.target = null;
            target.blockedCallerName = null;
            target.lastCallDate = null;
            target.unblockBtn = null;
            target.blockedCallsCount = null;
            target.blockedCallerNumber = null;
        }
    }
}
