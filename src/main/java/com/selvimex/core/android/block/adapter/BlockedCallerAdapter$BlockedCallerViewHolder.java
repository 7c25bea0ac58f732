package com.selvimex.core.android.block.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvimex.core.android.widget.ClickableTextView;

/**
 * Holds the views of one blocked-caller row; fields are filled by the matching view binding class
 * and cleared again on unbind.
 */
class BlockedCallerAdapter$BlockedCallerViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public TextView blockedCallerName;

    @BindView
    public TextView lastCallDate;

    @BindView
    public ClickableTextView unblockBtn;

    @BindView
    public ClickableTextView blockedCallsCount;

    @BindView
    public ClickableTextView blockedCallerNumber;

    /**
     * Passes a null item view to the superclass, so this constructor yields no usable row.
     */
    protected BlockedCallerAdapter$BlockedCallerViewHolder() {
        super(null);
    }
}
