/*
 * Fills one proposition row. It sets the heading and category text, loads the image through the
 * app's Picasso instance or falls back to a placeholder drawn by DropPinColors, and shows the
 * distance label only when there is a distance. The row position is passed through to
 * DropPinColors.bindPlaceholder.
 */
package com.selvimex.core.android.droppin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.pin.DropPinColors;
import com.squareup.picasso.Callback;

import org.apache.commons.lang3.StringUtils;

class PropositionBinder {

    private DropPinColors formatter;

    PropositionBinder(DropPinColors formatter) {
        this.formatter = formatter;
    }

    private void showPlaceholder(PropositionItemViewHolder holder, String placeholderText, int pos) {
        formatter.bindPlaceholder(holder.placeholder, holder.image, placeholderText, pos);
    }

    void bindItem(PropositionItemViewHolder holder, String heading, String category, String image, String distance, String placeholder, int pos) {
        holder.heading.setText(heading);
        holder.category.setText(category);

        // A null or empty image URL goes straight to the placeholder with no load.
        if (StringUtils.isNotEmpty(image)) {

            CoreApplication.getPicasso()
                    .load(image)
                    .into(holder.image, new Callback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // This also covers a URL that is present but fails to load. It runs
                            // after the visibility lines below have already made the image
                            // visible.
                            showPlaceholder(holder, placeholder, pos);
                        }
                    });

            // These run right away, before the asynchronous load finishes, so a recycled row that
            // last showed a placeholder is switched back to the image.
            holder.placeholder.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            showPlaceholder(holder, placeholder, pos);
        }


        if (StringUtils.isNotEmpty(distance)) {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(distance);
        } else {
            // Hiding the label for an empty distance stops a recycled row from showing the
            // previous item's distance.
            holder.distance.setVisibility(View.GONE);
        }

    }

    /**
     * The view fields start null and are filled in by subclass constructors such as
     * PropositionViewHolder; bindItem needs all five set.
     */
    static class PropositionItemViewHolder extends RecyclerView.ViewHolder {

        public TextView heading;
        public TextView category;
        public ImageView image;
        public TextView distance;
        public TextView placeholder;

        public PropositionItemViewHolder(View view) {
            super(view);
        }
    }

}
