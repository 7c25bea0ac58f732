/*
 * A ListView that intercepts only the touches ScrollDirectionDetector allows as vertical scrolls.
 * It swaps between the caller's adapter and two single-view placeholder adapters, one for empty
 * and one for no content, each with its own background colour. originalAdapter remembers the
 * caller's adapter so showTransparentOverlay can restore it. The view also keeps track of its most
 * recent footer and a ViewGroup header container for adding and removing views. It answers the
 * overscroll queries: whether the list is at the top, and where the footer ends.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import com.selvimex.core.android.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.adapter.ViewAdapterFactory;
import com.selvimex.core.android.widget.ScrollDirectionDetector;
import com.selvimex.core.android.widget.collapsible.OverScrollable;


public class VerticalMotionListView extends ListView implements OverScrollable {

    private View footerView;
    private ViewGroup headerContainer;
    private ScrollDirectionDetector touchFilter = new ScrollDirectionDetector();
    private boolean overlayActive;
    /**
     * The last adapter set while updates were enabled, meaning outside a placeholder swap.
     */
    private ListAdapter originalAdapter;
    private ViewAdapterFactory adapterFactory = new ViewAdapterFactory();

    private View emptyView;
    /**
     * Each placeholder view is inflated once, with the application context, during field
     * initialisation before any constructor body runs, and then wrapped in its own adapter.
     */
    private BaseAdapter emptyAdapter = adapterFactory.createAdapter(getEmptyView(CoreApplication.getAppContext()));

    private View noContentView;
    private BaseAdapter noContentAdapter = adapterFactory.createAdapter(getNoContentView(CoreApplication.getAppContext()));

    /**
     * Turned off while a placeholder adapter is installed, so that install does not overwrite
     * originalAdapter.
     */
    private boolean adapterUpdatesEnabled = true;

    public VerticalMotionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getEmptyView(Context context) {
        if(emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        }

        return emptyView;
    }

    private View getNoContentView(Context context) {
        if(noContentView == null) {
            noContentView = LayoutInflater.from(context).inflate(R.layout.no_content_item, null);
        }

        return noContentView;
    }

    private void applyEmptyView() {
        setBackgroundColor(CoreApplication.getAppContext().getResources().getColor(android.R.color.white));
        // Goes through the overridden setAdapter, so the caller must disable updates first to keep
        // originalAdapter.
        setAdapter(emptyAdapter);
    }

    private void applyNoContentView() {
        setBackgroundColor(CoreApplication.getAppContext().getResources().getColor(R.color.light_grey));
        setAdapter(noContentAdapter);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        final int childCount = getChildCount();
        MotionEvent childEvent = MotionEvent.obtain(event);
        // Each child receives a cancelled copy of the event, and the copy is recycled afterwards.
        childEvent.setAction(MotionEvent.ACTION_CANCEL);
        for (int childId = 0; childId < childCount; childId++) {
            getChildAt(childId).dispatchTouchEvent(childEvent);
        }
        childEvent.recycle();
    }

    @Override
    public void setOverScrollOffset(int size) {

    }

    @Override
    public void setOverScrollListener(OverScrollView.OverScrollListener listener) {

    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);

        // Only the most recently added footer is remembered.
        footerView = v;
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);

        // Header views that are not ViewGroups are added to the list but not recorded as the
        // container.
        if (v instanceof ViewGroup) {
            headerContainer = (ViewGroup) v;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void resetOverScroll() {
        // Jumps to the first item to return to the top.
        setSelection(0);
    }

    @Override
    public boolean isOverScrolled() {
        final int totalChildrenCount = getChildCount();
        if (totalChildrenCount == 0) return true;

        int firstScrollableVisiblePosition = getFirstVisiblePosition();
        // At the top only when the first visible position is 0 and the first child's top is
        // exactly 0. A list with no children counts as at the top.
        boolean hasOverScrolled = firstScrollableVisiblePosition != 0 || getChildAt(0).getTop() != 0;

        return hasOverScrolled == false;
    }

    public void addToHeaderContainer(View v) {
        if (headerContainer != null) {
            // Does nothing if no ViewGroup header has been added.
            headerContainer.addView(v);
        }
    }

    @Override
    public int getRealBottom() {
        // Returns the footer's bottom only when the last adapter item is visible and its view ends
        // above the list's bottom edge. For example, with 5 items, last visible 4, a child bottom
        // of 600 and a height of 800, it returns the footer's bottom. Every other case returns -1.
        if (null != footerView) {
            if (null == getAdapter()) {
                return -1;
            }
            final int lastVisible = getLastVisiblePosition();
            if (lastVisible == getAdapter().getCount() - 1) {
                View lastView = getChildAt(lastVisible);
                if (null != lastView) {
                    if (lastView.getBottom() < getHeight()) {
                        return footerView.getBottom();
                    }
                }
            }
        }
        return -1;
    }

    public boolean isInHeaderContainer(View v) {
        // Matches by identity against direct children only.
        if (headerContainer != null && v != null) {
            for (int i = 0; i < headerContainer.getChildCount(); i++) {
                if (v == headerContainer.getChildAt(i)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void removeFromHeaderContainer(View v) {
        if (headerContainer != null) {
            headerContainer.removeView(v);
        }
    }

    public void showTransparentOverlay() {
        // Restores the caller's adapter on a transparent background. It does nothing while the
        // overlay is already active.
        if(!overlayActive) {
            setBackgroundColor(CoreApplication.getAppContext().getResources().getColor(android.R.color.transparent));
            setAdapter(originalAdapter);
            overlayActive = true;
        }
    }

    public void hideTransparentOverlay() {
        if(overlayActive) {
            // Updates are disabled so the no-content adapter does not replace originalAdapter.
            // They are re-enabled afterwards.
            adapterUpdatesEnabled = false;
            applyNoContentView();
            overlayActive = false;
            adapterUpdatesEnabled = true;
        }
    }

    public void resetToEmptyView() {
        // Unlike hideTransparentOverlay, this runs whether or not the overlay is active and always
        // shows the empty placeholder.
        adapterUpdatesEnabled = false;
        applyEmptyView();
        overlayActive = false;
        adapterUpdatesEnabled = true;
    }

    public VerticalMotionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Gestures the detector does not allow as vertical scrolls return false, so the list does
        // not take them from its children.
        if (touchFilter.allowsVerticalScroll(event)) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter is always applied, but it is recorded as the caller's adapter only when
        // updates are enabled.
        if(adapterUpdatesEnabled) {
            this.originalAdapter = adapter;
        }

        super.setAdapter(adapter);
    }
}
