/*
 * Holds the footer row shown after the last tip; it binds views through ButterKnife and has no
 * data of its own.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class PropositionListFooterViewHolder extends RecyclerView.ViewHolder {

    public PropositionListFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
