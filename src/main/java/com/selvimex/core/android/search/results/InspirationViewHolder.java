/*
 * Holds the name, image and selection overlay of one Foodie row. A single click handler, set on
 * the row in the constructor, passes the clicked adapter position to a PositionClickListener. The
 * adapter supplies that listener through setListener on every bind, and it must be set before the
 * first click.
 */
package com.selvimex.core.android.search.results;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.R;

public class InspirationViewHolder
extends RecyclerView.ViewHolder {
    private View.OnClickListener itemClickListener;
    private PositionClickListener listener;
    public final TextView nameView;
    public final ImageView imageView;
    public final View selectedOverlay;

    public InspirationViewHolder(View view) {
        super(view);
        this.itemClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // -1 is RecyclerView.NO_POSITION. It occurs while the holder is being removed or
                // its position is pending, so such clicks are dropped instead of reaching the
                // listener with an invalid index.
                if (InspirationViewHolder.this.getAdapterPosition() != -1) {
                    InspirationViewHolder.this.listener.onPositionClicked(InspirationViewHolder.this.getAdapterPosition());
                }
            }
        };
        this.nameView = (TextView)view.findViewById(R.id.inspiration_name);
        this.imageView = (ImageView)view.findViewById(R.id.inspiration_image);
        this.selectedOverlay = view.findViewById(R.id.inspiration_selected_overlay);
        this.itemView.setOnClickListener(this.itemClickListener);
    }

    public void setListener(PositionClickListener positionClickListener) {
        this.listener = positionClickListener;
    }

    public static interface PositionClickListener {
        public void onPositionClicked(int position);
    }

}
