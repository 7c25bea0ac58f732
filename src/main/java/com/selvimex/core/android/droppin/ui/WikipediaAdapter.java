/*
 * Shows a list of WikipediaUI entries with title, description and an image loaded through the
 * app's Picasso instance. A tap posts a TimedValue carrying the entry's page id to the app event
 * bus, not to a listener. The list is kept as passed to the constructor, and the adapter has no
 * method to swap it.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.map.command.TimedValue;


import java.util.List;

public class WikipediaAdapter extends RecyclerView.Adapter<WikipediaAdapter.WikipediaViewHolder> {

    private List<WikipediaUI> items;

    public WikipediaAdapter(List<WikipediaUI> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(WikipediaViewHolder holder, int position) {
        WikipediaUI pageUI = items.get(position);
        holder.description.setText(pageUI.getDescription());
        holder.title.setText(pageUI.getTitle());

        // Loading into a recycled ImageView replaces Picasso's earlier request for that view, so a
        // late image from a previous row does not land here.
        CoreApplication.getPicasso()
                .load(pageUI.getImageLink())
                .into(holder.image);
    }

    @Override
    public WikipediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.drop_pin_wikipedia_item, parent, false);
        return new WikipediaViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is an inner class, not a static one, so the click handler can read the adapter's items
     * list.
     */
    public class WikipediaViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView description;
        private TextView title;

        public WikipediaViewHolder(View view) {
            super(view);

            image = (ImageView)view.findViewById(ResourceIds.drop_pin_wikipedia_image);
            description = (TextView)view.findViewById(ResourceIds.drop_pin_wikipedia_desc);
            title = (TextView)view.findViewById(ResourceIds.drop_pin_wikipedia_title);

            view.setOnClickListener(v -> {

                // The position is read at tap time, not bind time, so the item matches the row's
                // current place in the list.
                int position = getAdapterPosition();
                WikipediaUI item = items.get(position);
                // The page id is wrapped in a TimedValue and sent out on the app's event bus
                // rather than to a listener.
                TimedValue value = new TimedValue(item.getPageID());
                CoreApplication.getEventBus().post(value);

            });
        }


    }

}
