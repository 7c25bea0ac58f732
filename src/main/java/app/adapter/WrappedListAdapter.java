/*
 * Wraps another ListAdapter and presents it as a BaseAdapter, passing every overridden query
 * straight to the wrapped adapter: count, items, ids, view types, views and enabled state. The
 * constructor subscribes to the wrapped adapter's change events and re-raises them, so anything
 * observing this adapter refreshes when the inner data changes. Subclasses can reach the inner
 * adapter through getWrappedAdapter and override single calls.
 */
package app.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class WrappedListAdapter extends BaseAdapter {
    private ListAdapter wrappedAdapter = null;

    /**
     * The adapter is used right away, so passing null throws NullPointerException.
     */
    public WrappedListAdapter(ListAdapter adapter) {
        wrappedAdapter = adapter;
        // Both events are relayed through BaseAdapter's own notify methods; without this, lists
        // bound to the wrapper would not redraw when the wrapped data changes.
        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    protected ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrappedAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrappedAdapter.isEnabled(position);
    }
}
