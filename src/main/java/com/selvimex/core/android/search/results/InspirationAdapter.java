/*
 * Shows a list of Foodie items in a RecyclerView and tracks at most one selected position, drawn
 * as an overlay. Each holder forwards clicks as adapter positions to one shared
 * PositionClickListener. That listener tells the FoodieSelectListener, toggles the selection and
 * redraws every row. Callers can also set the selection by code or clear it.
 */
package com.selvimex.core.android.search.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.R;
import com.selvimex.core.android.foodie.FoodieImageLoader;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.Foodie;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.List;

public class InspirationAdapter
extends RecyclerView.Adapter<InspirationViewHolder> {
    private InspirationViewHolder.PositionClickListener itemClickListener;
    private List<Foodie> items;
    private FoodieImageLoader imageLoader;
    private FoodieSelectListener listener;
    /**
     * -1 means nothing is selected, and every reset (constructor, clearSelection, deselect) uses
     * that value.
     */
    private int selectedPosition;

    public InspirationAdapter(List<Foodie> list, FoodieImageLoader foodieImageLoader, FoodieSelectListener foodieSelectListener) {
        this.selectedPosition = -1;
        this.itemClickListener = new InspirationViewHolder.PositionClickListener(){

            @Override
            public void onPositionClicked(int position) {
                // The select listener is called on every click, including the click that
                // deselects. Example: with position 2 selected, clicking 2 reports item 2 and sets
                // -1, while clicking 4 reports item 4 and selects 4.
                InspirationAdapter.this.listener.onFoodieSelected(InspirationAdapter.this.items.get(position));
                if (position != InspirationAdapter.this.selectedPosition) {
                    InspirationAdapter.this.selectedPosition = position;
                } else {
                    InspirationAdapter.this.selectedPosition = -1;
                }
                // A full refresh is used because both the old and the new selected rows must
                // redraw their overlays.
                InspirationAdapter.this.notifyDataSetChanged();
            }
        };
        this.items = list;
        this.imageLoader = foodieImageLoader;
        this.listener = foodieSelectListener;
    }

    private void setSelectedOverlay(boolean selected, InspirationViewHolder inspirationViewHolder) {
        if (selected) {
            inspirationViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
            return;
        }
        inspirationViewHolder.selectedOverlay.setVisibility(View.GONE);
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        this.notifyDataSetChanged();
    }

    /**
     * For a null item, the image, overlay and name are left as they were on the recycled holder.
     * Only the click listener is still attached.
     */
    public void onBindViewHolder(InspirationViewHolder inspirationViewHolder, int position) {
        Foodie foodie = this.items.get(position);
        if (foodie != null) {
            this.imageLoader.loadImage(position, inspirationViewHolder.imageView);
            boolean selected = position == this.selectedPosition;
            this.setSelectedOverlay(selected, inspirationViewHolder);
            inspirationViewHolder.nameView.setText(foodie.getName());
        }
        inspirationViewHolder.setListener(this.itemClickListener);
    }

    public InspirationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inspiration_item_layout, viewGroup, false);
        return new InspirationViewHolder(view);
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Selects the first item whose code equals the given one and stops there. The code must be
     * non-null, since equals is called on it. With no match or an empty list, the current
     * selection is kept.
     */
    public void selectByCode(String code) {
        if (!CollectionUtil.isEmpty(this.items)) {
            for (Foodie foodie : this.items) {
                if (!code.equals(foodie.getCode())) continue;
                // indexOf returns the first element equal to this item, which is the same position
                // the loop reached unless an earlier element is equal to it.
                this.selectedPosition = this.items.indexOf(foodie);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    public static interface FoodieSelectListener {
        public void onFoodieSelected(Foodie foodie);
    }

}
