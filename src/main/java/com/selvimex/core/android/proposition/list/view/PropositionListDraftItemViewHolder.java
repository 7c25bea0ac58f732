/*
 * Row holder for a draft tip that keeps all the regular row's views and adds the draft label,
 * whose field hides the parent's CardView field of the same name.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.TextView;

import app.resources.ResourceIds;

import butterknife.BindView;

public class PropositionListDraftItemViewHolder extends PropositionListItemViewHolder {
    @BindView(ResourceIds.proposition_draft)
    public TextView propositionListItem;

    public PropositionListDraftItemViewHolder(View itemView) {
        super(itemView);
    }
}
