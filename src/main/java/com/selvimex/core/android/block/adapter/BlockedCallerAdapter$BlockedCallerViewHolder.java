/*
 * Holds the five views of one blocked-caller row so the adapter can fill them without looking them
 * up again. The constructor hands the row view to ButterKnife, which fills the annotated fields
 * through the matching _ViewBinding class.
 */
package com.selvimex.core.android.block.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvimex.core.android.widget.ClickableTextView;

class BlockedCallerAdapter$BlockedCallerViewHolder extends RecyclerView.ViewHolder {

    @BindView(ResourceIds.blocked_caller_name)
    public TextView blockedCallerName;

    @BindView(ResourceIds.blocked_caller_last_call_date)
    public TextView lastCallDate;

    @BindView(ResourceIds.blocked_caller_unblock_btn)
    public ClickableTextView unblockBtn;

    @BindView(ResourceIds.blocked_caller_blocked_count)
    public ClickableTextView blockedCallsCount;

    @BindView(ResourceIds.blocked_caller_number)
    public ClickableTextView blockedCallerNumber;

    /**
     * Binds the row's views through the matching view binding class.
     */
    protected BlockedCallerAdapter$BlockedCallerViewHolder(View itemView) {
        super(itemView);
        // The fields stay null until this call returns, so nothing may read them earlier in the
        // constructor; the row layout must contain every bound ID of the right view type.
        ButterKnife.bind(this, itemView);
    }
}
