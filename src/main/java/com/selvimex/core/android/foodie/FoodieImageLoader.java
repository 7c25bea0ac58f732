/*
 * Prefetches every foodie's image into the Picasso cache at construction, then binds images to
 * ImageViews by list position from the cache only. The prefetch and the bind use the same
 * placeholder, square resize and shared gradient transformation, so a bind request can match the
 * entry the prefetch stored.
 */
package com.selvimex.core.android.foodie;

import com.selvimex.core.android.R;
import android.widget.ImageView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.gradient.GradientTransformation;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.Foodie;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.RequestCreator;


import java.util.List;

public class FoodieImageLoader
{
    private List<Foodie> foodies;
    private GradientTransformation transformation = new GradientTransformation();

    public FoodieImageLoader(List<Foodie> foodies)
    {
        this.foodies = foodies;
        preloadImages();
    }

    private void preloadImages()
    {
        for (Foodie foodie : foodies)
        {
            RequestCreator creator = CoreApplication.getPicasso().load(foodie.getImageLink())
                    .placeholder(R.drawable.inspiration_image_placeholder);
            // fetch() downloads and caches with no target; the size and transform here must stay
            // identical to those in run() for the later offline load to find this entry.
            creator.resizeDimen(R.dimen.inspiration_height, R.dimen.inspiration_height)
                    .transform(transformation).fetch();
        }
    }

    class ImageLoadTask implements Runnable
    {
        private int position;
        private ImageView target;

        public ImageLoadTask(int position, ImageView target)
        {
            this.position = position;
            this.target = target;
        }

        @Override
        public void run()
        {
            RequestCreator creator = CoreApplication.getPicasso().load(foodies.get(position).getImageLink())
                    .placeholder(R.drawable.inspiration_image_placeholder);
            creator.resizeDimen(R.dimen.inspiration_height, R.dimen.inspiration_height)
                    .transform(transformation).networkPolicy(NetworkPolicy.OFFLINE).into(target);
        }
    }

    public void loadImage(int position, ImageView target)
    {
        // run() is called directly, so the request is built on the caller's thread, which
        // Picasso's into() requires to be the main thread; position must be a valid index into the
        // constructor's list.
        new ImageLoadTask(position, target).run();
    }
}
