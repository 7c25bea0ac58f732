/*
 * Holds the undo and delete buttons of a row shown while a delete is pending. ButterKnife binds
 * both in the constructor, so the row layout must contain them.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PropositionListItemDeletePendingViewHolder extends RecyclerView.ViewHolder {
    @BindView(ResourceIds.undo_button)
    public TextView undoButton;
    @BindView(ResourceIds.delete_button)
    public TextView deleteButton;

    public PropositionListItemDeletePendingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
