package com.selvimex.core.android.generic.endless;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.selvimex.core.android.search.results.RowCounter;

import app.adapter.WrappedListAdapter;

/**
 * List adapter that wraps another adapter and appends one pending row while more items are being
 * loaded.
 */
public class EndlessAdapter extends WrappedListAdapter implements RowCounter {
	private Context context;
	private View pendingView;
	private EndlessListener listener;
	private boolean showPending;
	private int pendingResId;

	// Position where the pending view was last rendered, -1 if none.
	private int pendingPosition = -1;

	/**
	 *
	 * @param pendingResId view to show while pending
	 * @param listener for more items callback
	 */
	public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResId, EndlessListener listener) {
		super(wrapped);
		this.context = context;
		this.pendingResId = pendingResId;
		this.listener = listener;
	}

	@Override
	public int getResultCount() {
		// A wrapped RowCounter knows the real result count, which excludes the pending row.
		ListAdapter wrapped = getWrappedAdapter();
		if (wrapped instanceof RowCounter) {
			return ((RowCounter) wrapped).getResultCount();
		}
		return getCount();
	}

	protected View getPendingView2(ViewGroup parent) {
    	View row = pendingView;
    	// The pending view is inflated once and reused on every later call.
    	if (context != null && row == null) {
      		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      		row=inflater.inflate(pendingResId, parent, false);
      		// Prevent clicks on this view
      		row.setOnClickListener(null);
      		pendingView=row;
      	}

    	if (row == null) {
      		throw new RuntimeException("You must either override getPendingView() or supply a pending View resource via the constructor");
      	}

    	return row;
    }

	boolean isPendingPosition(int position) {
		// With an empty list, every position counts as the last one, so loading can start on an
		// empty adapter.
		if( getCount() < 1 ) {
			return true;
		}
		return position == getCount() - 1;
	}

	public void hidePending() {
		showPending = false;
		// Initiate redraw of list with pending item hidden.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int wrappedCount = super.getCount();

		// The extra row exists only while showPending is set; e.g. 20 wrapped items give a count
		// of 21.
		return showPending ? wrappedCount + 1 : wrappedCount;
	}

	@Override
	public int getItemViewType(int position) {
		// The pending row is excluded from view recycling so it is never handed back as a
		// convertView for a normal row.
		if(pendingPosition == position) {
			return IGNORE_ITEM_VIEW_TYPE;
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;

		boolean pendingPosition = isPendingPosition(position);
		if(pendingPosition && showPending) {
			result = getPendingView2(parent);
			this.pendingPosition = position;
		} else {
			// Clears the stored position once a real item is drawn there, so that position
			// recycles normally again.
			if(this.pendingPosition == position) {
				this.pendingPosition = -1;
			}
			result = super.getView(position, convertView, parent);
		}


		// Check if there are more items to load
		if(pendingPosition) {
			// Ask the listener if there are more items.
			if(listener.hasMoreItems() && !showPending) {
				listener.loadMore();
				showPending = true;
				// Initiate new redraw of the list to include the pending item
				notifyDataSetChanged();
			} else if( !listener.hasMoreItems() && !showPending) {
				listener.onAllLoaded();
			}
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// One extra type is reserved for the pending row on top of the wrapped adapter's types.
		return super.getViewTypeCount() + 1;
	}
}
