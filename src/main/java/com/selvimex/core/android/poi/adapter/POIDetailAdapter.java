/*
 * RecyclerView adapter that shows a POI list as an endless carousel. With more than one item it
 * reports Integer.MAX_VALUE positions and maps each one back to a list index with modulo. A
 * PoiDetailBinder creates and fills the views, so setDetailBinder must be called before setItems
 * or any binding, since both use it. setItems swaps the list under a lock and has the binder
 * prepare one entry per item. Clicks pass the item at the wrapped position to the
 * PoiSelectionListener.
 */
package com.selvimex.core.android.poi.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.poi.holder.PoiCardHolder;
import com.selvimex.core.android.poidetail.PoiDetailBinder;

import java.util.ArrayList;
import java.util.List;

public class POIDetailAdapter extends RecyclerView.Adapter {

	protected PoiSelectionListener selectionListener;
	private PoiDetailBinder detailBinder;
	/**
	 * Raw adapter position of the last bound card, read by getListPosition while that card is
	 * bound.
	 */
	private int currentPosition;

	private List<PoiBase> items = new ArrayList<>();
	private final Object lock = new Object();

	public PoiBase getItem(int position){
		if(items != null && !items.isEmpty()) {
			return items.get(position % items.size());
		}
		return null;
	}

	protected int getItemCountUnsafe(){
		synchronized (lock) {
			return items.size();
		}
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return detailBinder.createPoiHolder();
    }

    protected int getListPosition(){
		return currentPosition % items.size();
	}

	/**
	 * Moves a list index near the middle of the virtual range so the carousel can scroll both
	 * ways. With 3 items, half is 1073741823, which is already a multiple of 3, so index 1 becomes
	 * 1073741824, and that is still 1 modulo 3.
	 */
	public int getVirtualPosition(int pos) throws EmptyAdapterException {
		int count = getItemCountUnsafe();
		if(count == 0){
			throw new EmptyAdapterException();
		}

        if(count == 1){
            return 0;
        }
        int half = Integer.MAX_VALUE / 2;
        return pos + (half / count) * count;
    }

    protected void bindItem(PoiCardHolder holder, PoiBase poi){
		detailBinder.bindLocation(holder, poi, getListPosition());
        if(poi != null) {
            detailBinder.bindContent(holder, poi, getListPosition());
        }
	}

	public POIDetailAdapter(PoiSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

    public void onItemClick(int adapterPosition) {
        selectionListener.onPoiSelected(getItem(adapterPosition));
    }

    public void setItems(List<PoiBase> items) {
		synchronized (lock) {
			this.items = items;
			detailBinder.prepareEntries(items.size());
		}
	}

    @Override
    public int getItemCount() {
        // Zero or one item is reported as is, with no wrapping.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

	public void setDetailBinder(PoiDetailBinder detailBinder) {
		this.detailBinder = detailBinder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Must be set before bindItem, because bindItem derives the binder's list position from
		// it.
		currentPosition = position;
		bindItem((PoiCardHolder) holder, getItem(position));
	}

	public interface PoiSelectionListener {
		void onPoiSelected(PoiBase item);
	}

    public class EmptyAdapterException extends Exception {

    }
}
