/*
 * Shows events using the base PropositionAdapter layout and binding. Each holder it creates gets a
 * visible date badge and a corner overlay, and each bind sets the date from the event's start
 * time. It casts every item to EventUI, so the list it is given must hold only events.
 */
package com.selvimex.core.android.droppin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.droppin.model.ui.EventUI;

public class EventsAdapter extends PropositionAdapter {

    public EventsAdapter(PropositionListener actionListener) {
        super(actionListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        EventUI event = (EventUI) propositions.get(position);
        ((PropositionViewHolder) holder).dateIcon.setDate(event.getEventStartTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        PropositionViewHolder holder = createPropositionViewHolder(parent, inflater);
        holder.dateIcon.setVisibility(View.VISIBLE);
        holder.cornerImage.setOverlayVisibile(true);
        return holder;
    }
}
