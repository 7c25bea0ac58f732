/*
 * Shows gallery items in a RecyclerView grid, using the video layout for featured items and the
 * image layout for the rest. Clicks go to a GalleryAdapterListener: image cells report their
 * adapter position, and video cells report the ImageItem itself. The items list is set from
 * outside and held by reference. setItems must come before the adapter is attached, because item
 * count, view types and span sizes all read it.
 */
package com.selvimex.core.android.images.gallery.view;

import com.selvimex.core.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.facebook.drawee.view.SimpleDraweeView;

import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_IMAGE = 1;

    private List<ImageItem> items;
    private GalleryAdapterListener listener;

    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * Returns a new list without featured items, in adapter order. GalleryFragment uses its size
     * to turn an adapter position into a position in this list.
     */
    public List<ImageItem> getVisibleItems() {
        List<ImageItem> images = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ImageItem item = items.get(i);
            if (item.isFeatured()) continue;
            images.add(item);
        }
        return images;
    }

    /**
     * A cell's width in grid columns is the item's layout span. In the fragment's six-column grid,
     * a span of 6 fills a row, 3 takes half, and anything above 6 makes GridLayoutManager throw.
     */
    public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ImageItem item = items.get(position);
                return item.getLayoutSpan();
            }
        };
    }

    public void setItems(List<ImageItem> images) {
        this.items = images;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ImageItem item = items.get(position);
        // The featured flag alone decides the layout. Both onCreateViewHolder and onBindViewHolder
        // rely on it.
        return  item.isFeatured() ? TYPE_VIDEO: TYPE_IMAGE;
    }

    public void setListener(GalleryAdapterListener listener)  {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here, so the cast matches the holder that onCreateViewHolder
        // built for the same type.
        boolean imageType = getItemViewType(position) == TYPE_IMAGE;
        if (imageType) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            ImageItem item = items.get(position);
            viewHolder.image.setImageURI(item.getThumbnailUrl());
            // The icon is shown only when isImage is true. Both branches set visibility because
            // holders are recycled between items.
            if (item.isImage()) {
                viewHolder.facebookIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.facebookIcon.setVisibility(View.GONE);
            }
        } else {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            ImageItem item = items.get(position);
            viewHolder.thumbnail.setImageURI(item.getUrl());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean imageType = viewType == TYPE_IMAGE;
        if (imageType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_single_image, parent, false);
            final ImageViewHolder holder = new ImageViewHolder(view);
            // The position is read at click time, not captured here, because a recycled holder
            // moves between positions.
            view.setOnClickListener((clicked) -> {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_single_video, parent, false);
        final VideoViewHolder holder = new VideoViewHolder(view);
        holder.thumbnail.setOnClickListener((clicked) -> {
            if (listener != null) {
                // The item is looked up at click time for the same reason, so the listener
                // receives the item currently shown.
                ImageItem item = items.get(holder.getAdapterPosition());
                listener.onVideoClick(item);
            }
        });
        return holder;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (SimpleDraweeView) itemView.findViewById(ResourceIds.gallery_single_video);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        ImageView facebookIcon;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (SimpleDraweeView) view.findViewById(ResourceIds.gallery_single_image);
            this.facebookIcon = (ImageView) view.findViewById(ResourceIds.gallery_single_image_fb_icon);
        }
    }

    /**
     * Implemented by GalleryFragment.
     */
    public interface GalleryAdapterListener {
        void onItemClick(int position);
        void onVideoClick(ImageItem item);
    }
}
