/*
 * Row holder for a reported tip, binding the card, an icon in place of the picture, the title and
 * the reported label. It extends RecyclerView.ViewHolder directly, so its layout needs none of the
 * regular row's date, edit or counter views.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvimex.core.android.generic.SelvimexIconTextView;

public class PropositionListItemReportedViewHolder extends RecyclerView.ViewHolder {
    @BindView(ResourceIds.proposition_list_item)
    public CardView propositionListItem;

    /**
     * Holds the removed icon, typed as SelvimexIconTextView rather than ImageView.
     */
    @BindView(ResourceIds.proposition_removed_icon)
    public SelvimexIconTextView propositionPicture;

    @BindView(ResourceIds.proposition_title)
    public TextView propositionTitle;
    @BindView(ResourceIds.proposition_reported)
    public TextView propositionReported;

    public PropositionListItemReportedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
