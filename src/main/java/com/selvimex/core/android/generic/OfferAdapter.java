/*
 * Feeds a RecyclerView with offer ads as an endless carousel: it reports Integer.MAX_VALUE items
 * and maps each adapter position onto the offer list by modulo. Binding cancels any pending
 * Picasso load on the recycled image and hides it. It then loads the offer's image with a callback
 * given the view, sets the name and forwards clicks to the OfferClickListener. The list size is
 * read once in the constructor, so the wrap uses the size at construction time.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.search.results.OfferAdsBinder;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    public static final String TAG = "com.selvimex.core.android.generic.r";
    private List<OfferAd> offers;
    private OfferClickListener listener;
    /**
     * Offer count captured at construction; it drives the modulo in wrapPosition.
     */
    private int itemCount;

    public OfferAdapter(List<OfferAd> offers, Context context, OfferClickListener listener, OfferAdsBinder.OfferAdViewHolder offerHolder) {
        this.offers = offers;
        // Throws NullPointerException if offers is null, since size() is called here.
        this.itemCount = this.offers.size();
        this.listener = listener;
    }

    /**
     * With 3 offers, positions 0, 1, 2, 3 and 4 map to 0, 1, 2, 0 and 1. An empty list yields -1.
     */
    private int wrapPosition(int position) {
        if (itemCount > 0) {
            // infinite loop (offer carousel)
            return position % itemCount;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        CoreLog.debug(TAG, "Binding offer view holder for position " + position);
        
        final Picasso p = CoreApplication.getPicasso();

        //Make sure to clear old pic before setting the new
        p.cancelRequest(holder.image);
        // The cancel and hide happen before the position check, so even an empty carousel leaves
        // no stale image visible.
        holder.image.setVisibility(View.INVISIBLE);

        int idx = wrapPosition(position);
        if (idx == -1) {
            // With no offers, the label text and click handler from the holder's previous binding
            // stay as they were.
            return;
        }

        final OfferAd ad = offers.get(idx);

        //Set offer pic
            p.load(ad.getImageUrl()).tag("SELVIMEX_PICASSO_TAG").into(holder.image,
                new ImageVisibilityCallback(holder.image));
        
        //Set offer name
        holder.label.setText(ad.getName());
        
        //Setup click listener
        holder.itemView.setOnClickListener(view -> {
            // The listener may be null; in that case, clicks are ignored.
            if (listener != null) {
                listener.onOfferClick(ad);
            }
        });
        
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CoreLog.debug(TAG, "Creating offer view holder for viewtype = " + viewType);

        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_item, parent, false);
        
        OfferViewHolder h = new OfferViewHolder(view);

        return h;
    }

    @Override
    public int getItemCount() {
        // Reported even for an empty list; binding then returns early at every position.
        return Integer.MAX_VALUE; // infinite scroll
    }

    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView label;

        public OfferViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain views with these ids; otherwise the fields are null and
            // binding fails.
            image = (ImageView) itemView.findViewById(ResourceIds.offer_image);
            label = (TextView) itemView.findViewById(ResourceIds.offer_label);
        }
    }
}
