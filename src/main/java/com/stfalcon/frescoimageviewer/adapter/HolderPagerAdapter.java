/*
 * A ViewPager adapter whose page objects are ItemHolder instances drawn from a pool per view type.
 * instantiateItem takes a detached holder from that type's pool, or creates a new one, then
 * attaches it, binds it and restores its saved hierarchy state. destroyItem only detaches the
 * holder, which makes it reusable. saveState and restoreState move savedStates, keyed by
 * getStateKey, in and out of a Bundle. Because getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged makes the pager destroy and re-instantiate every page.
 */
package com.stfalcon.frescoimageviewer.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that recycles holders per view type and restores each page's view hierarchy state
 * by state key.
 */
public abstract class HolderPagerAdapter<VH extends ItemHolder> extends PagerAdapter {
    private static final String STATE_KEY = "a";

    /**
     * holderPools is keyed by view type; savedStates is keyed by state key, not by position.
     */
    private SparseArray<HolderPool> holderPools;
    private SparseArray<Parcelable> savedStates;

    public HolderPagerAdapter() {
        holderPools = new SparseArray<>();
        savedStates = new SparseArray<>();
    }

    /**
     * The default puts every page in a single pool.
     */
    public int getItemViewType(final int position) {
        return 0;
    }

    /**
     * Override this when items can move, so that saved state follows the item rather than the
     * position.
     */
    public int getStateKey(final int position) {
        return position;
    }

    public abstract int getItemCount();

    public abstract VH createViewHolder(ViewGroup container, int viewType);

    public abstract void bindViewHolder(VH holder, int position);

    private static class HolderPool {
        private final List<ItemHolder> holders;
        private final HolderPagerAdapter adapter;

        HolderPool(HolderPagerAdapter adapter) {
            this.adapter = adapter;
            holders = new ArrayList<>();
        }

        /**
         * Returns the first detached holder in a linear scan, and creates one only when all are
         * attached. A pool therefore grows to the most holders attached at once and never shrinks.
         * A reused holder still shows its previous content until bindViewHolder runs.
         */
        ItemHolder obtainHolder(ViewGroup container, int viewType) {
            for (int i = 0, size = holders.size() ; i < size ; i++) {
                ItemHolder holder = holders.get(i);
                if (!holder.attached) {
                    return holder;
                }
            }

            ItemHolder newHolder = adapter.createViewHolder(container, viewType);
            holders.add(newHolder);
            return newHolder;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) object;
            holder.detach(container);
        }
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        // Pools are created lazily the first time a view type appears.
        if (holderPools.get(viewType) == null) {
            holderPools.put(viewType, new HolderPool(this));
        }
        HolderPool holderPool = holderPools.get(viewType);
        ItemHolder holder = holderPool.obtainHolder(container, viewType);

        // attach records the position and adds the view before binding. Restoring state after
        // bindViewHolder lets the saved view state land on top of the freshly bound content.
        holder.attach(container, position);
        //noinspection unchecked
        bindViewHolder((VH) holder, position);

        // the saved state is looked up by the state key
        int stateKey = getStateKey(position);
        // The lookup gives null for an unsaved key, which ItemHolder ignores.
        holder.restoreState(savedStates.get(stateKey));
        return holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches by identity against the holder's own view.
        return o instanceof ItemHolder && ((ItemHolder) o).itemView == view;
    }

    private List<ItemHolder> getAttachedHolders() {
        List<ItemHolder> attachedHolders = new ArrayList<>();

        for (int i = 0, size = holderPools.size() ; i < size ; i++) {
            // Walks the pools by index, using keyAt because view types can be sparse.
            HolderPool holderPool = holderPools.get(holderPools.keyAt(i));
            for (ItemHolder holder: holderPool.holders) {
                if (holder.attached) {
                    attachedHolders.add(holder);
                }
            }
        }

        return attachedHolders;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Any state that is not a Bundle leaves savedStates as it was. The class loader is set
        // before reading parcelables. A missing or null entry resets savedStates to an empty
        // array.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);

            SparseArray<Parcelable> items =
                    bundle.containsKey(STATE_KEY) ? bundle.getSparseParcelableArray(STATE_KEY) : null;
            savedStates = items == null ? new SparseArray<Parcelable>() : items;
        }

        super.restoreState(state, loader);
    }

    /**
     * Refreshes only attached pages. Detached pages keep whatever was saved for their state key
     * earlier, and entries accumulate.
     */
    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        for (ItemHolder holder : getAttachedHolders()) {
            int position = holder.position;
            int stateKey = getStateKey(position);
            savedStates.put(stateKey, holder.saveState());
        }
        bundle.putSparseParcelableArray(STATE_KEY, savedStates);
        return bundle;
    }
}
