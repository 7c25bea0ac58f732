/*
 * Row holder for a regular tip, with card, picture, title, date, edit button and view and vote
 * counters, bound by ButterKnife in the constructor. The draft holder extends it, so its binding
 * also runs for draft rows.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PropositionListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(ResourceIds.proposition_list_item)
    public CardView propositionListItem;

    @BindView(ResourceIds.proposition_picture)
    public ImageView propositionPicture;

    @BindView(ResourceIds.proposition_title)
    public TextView propositionTitle;

    @BindView(ResourceIds.proposition_date)
    public TextView propositionDate;

    @BindView(ResourceIds.proposition_edit_button)
    public ImageView propositionEditButton;

    /**
     * Both counters are looked up as optional, so they are null when the row layout lacks them,
     * and callers must check before use.
     */
    @BindView(ResourceIds.proposition_num_views)
    public TextView propositionNumViews;

    @BindView(ResourceIds.proposition_num_votes)
    public TextView propositionNumVotes;

    public PropositionListItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
