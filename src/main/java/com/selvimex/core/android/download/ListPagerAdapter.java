/*
 * Base ViewPager adapter backed by a list, with one page per item, where every page takes
 * 1/divisor of the pager's width. Subclasses build pages in instantiateItem using the shared
 * inflater and items.
 */
package com.selvimex.core.android.download;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class ListPagerAdapter<T> extends PagerAdapter {

    protected LayoutInflater inflater;
    protected List<T> items;
    private float pageWidth;

    public ListPagerAdapter(Context context, List<T> items) {
        // Delegates with divisor 1 for full-width pages, then sets the inflater, which the
        // three-argument constructor leaves null.
        this(context, items, 1);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        return this.pageWidth;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public ListPagerAdapter(Context context, List<T> tips, int divisor) {
        this.items = tips;
        // Float division, for example divisor 2 gives 0.5 so two pages fit side by side; a divisor
        // of 0 yields Infinity rather than an exception.
        this.pageWidth = 1.f / divisor;
    }
}
