/*
 * RecyclerView adapter that draws its rows from the BlockedCallerQuery given to setQuery. Tapping
 * a row posts a BlockedCallerClickedEvent with the number as a tel: uri on the app event bus. The
 * unblock button removes the caller through the query, which also deletes it from the block list,
 * and then redraws the whole list.
 */
package com.selvimex.core.android.block.adapter;

import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.R;
import com.selvimex.core.android.block.event.BlockedCallerClickedEvent;
import com.selvimex.core.android.block.model.BlockedCaller;

/**
 * Rows of the blocked-caller list: name, number, last call and count, with an unblock button.
 */
public class BlockedCallerAdapter extends RecyclerView.Adapter<BlockedCallerAdapter$BlockedCallerViewHolder> {

    private BlockedCallerQuery query;

    public void setQuery(BlockedCallerQuery query) {
        // Setting a query does not redraw the list by itself.
        this.query = query;
    }

    @Override
    public int getItemCount() {
        // With no query set, the list is empty.
        return query == null ? 0 : query.getCount();
    }

    @Override
    public BlockedCallerAdapter$BlockedCallerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockedCallerAdapter$BlockedCallerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.blocked_caller_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BlockedCallerAdapter$BlockedCallerViewHolder holder, int position) {
        // The framework binds only positions below getItemCount, so query is non-null whenever
        // this runs.
        final BlockedCaller caller = query.get(position);
        holder.blockedCallerName.setText(caller.getName());
        holder.blockedCallerNumber.setText(caller.getNumber());
        // The date is formatted with the user's short date pattern for the row's context.
        holder.lastCallDate.setText(DateFormat.getDateFormat(holder.itemView.getContext()).format(caller.getLastCallDate()));
        holder.blockedCallsCount.setText(String.valueOf(caller.getNumberOfBlockedCalls()));
        // The final local caller is captured by both listeners, so each one acts on the entry
        // bound to this row. The listeners are replaced on every bind, so a recycled holder never
        // keeps an old caller.
        holder.itemView.setOnClickListener(v -> CoreApplication.getEventBus()
                .post(new BlockedCallerClickedEvent(Uri.parse("tel:" + caller.getNumber()))));
        holder.unblockBtn.setOnClickListener(v -> {
            query.remove(caller);
            // The removed position is not tracked, so the whole list is refreshed.
            notifyDataSetChanged();
        });
    }

    /**
     * Unblocks every listed caller.
     */
    public void clear() {
        if (query != null) {
            query.clear();
            notifyDataSetChanged();
        }
    }
}
