/*
 * Adds one extra row after the propositions that calls the listener's onAddPropositionClicked when
 * tapped. getItemCount adds one to the base count, and getItemViewType gives the last index view
 * type 1. onCreateViewHolder and onBindViewHolder send type 1 to the add row. Every other position
 * goes to the base proposition holder and binding, whose view type is RecyclerView's default of 0.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


public class AddPropositionAdapter extends PropositionAdapter {

    public AddPropositionAdapter(PropositionListener listener) {
        super(listener);
    }

    @Override
    public int getItemCount() {
        // The add row sits after the proposition rows. For example, 3 propositions give 4 rows:
        // indices 0 to 2 are propositions and index 3 is the add row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra last row is the add button
        if(position == getItemCount() - 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // The add row has no proposition behind it, so it skips the base binding. The base binding
       // looks the position up in the proposition list and casts the holder to the proposition
       // holder type.
       if(getItemViewType(position) != 1) {
            super.onBindViewHolder(holder, position);
       }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        if(viewType != 1) {
            viewHolder = createPropositionViewHolder(parent, inflater);
        } else {
            viewHolder = createAddViewHolder(parent, inflater);
        }

        return viewHolder;
    }

    private RecyclerView.ViewHolder createAddViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.drop_pin_add_proposition_item, parent, false);
        return new AddPropositionViewHolder(v);
    }

    class AddPropositionViewHolder extends RecyclerView.ViewHolder {

        public AddPropositionViewHolder(View view) {
            super(view);
            // listener is the PropositionListener held by PropositionAdapter, so this row reports
            // through the same listener as the tip and event rows.
            view.setOnClickListener(v -> listener.onAddPropositionClicked());
        }
    }


}
