// Stand-in for FrescoImageViewer: a full-screen dialog that pages through images loaded by
// Fresco, one page per item (the item's text is its image URL), built on the app's own
// HolderPagerAdapter; tapping an image closes the viewer.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.stfalcon.frescoimageviewer.adapter.HolderPagerAdapter;
import com.stfalcon.frescoimageviewer.adapter.ItemHolder;
import com.stfalcon.frescoimageviewer.drawee.ZoomableDraweeView;

import java.util.List;

public class ImageViewer {
    private final Context context;
    private final List<?> items;
    private Dialog dialog;

    private ImageViewer(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public void show() {
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new HolderPagerAdapter<ItemHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public ItemHolder createViewHolder(ViewGroup container, int viewType) {
                ZoomableDraweeView view = new ZoomableDraweeView(context);
                view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                view.setOnClickListener(v -> dialog.dismiss());
                return new ItemHolder(view) {
                };
            }

            @Override
            public void bindViewHolder(ItemHolder holder, int position) {
                ((ZoomableDraweeView) holder.itemView).setImageURI(String.valueOf(items.get(position)));
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        dialog.show();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> items;

        public Builder(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        public ImageViewer build() {
            return new ImageViewer(context, items);
        }
    }
}
