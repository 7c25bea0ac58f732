/*
 * Lays out two children: the first at the top, the second at a top taken from the panel state or,
 * during a drag, from the last drag position. moveTo is the one path for state changes. It offsets
 * the panel, reports the slide and then the state, and requests layout; onLayout then runs any
 * pending callback once. Drags go through a ViewDragHelper whose callback records panelTop and, on
 * release, moves to the nearest resting state. Without a second child, the state still changes but
 * nothing moves or is reported.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.widget.collapsible.OverScrollable;

/**
 * The result panel of the map screen: the first child fills the layout, the second slides up over
 * it. The panel rests collapsed (a strip at the bottom), anchored (at the anchor point), expanded
 * (full height) or hidden, and can be dragged between them. The slide offset is the panel top as a
 * share of the layout height: 0 expanded, 1 hidden.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * topFor places EXPANDING with EXPANDED and COLLAPSING with COLLAPSED, while ANCHORING and
     * DRAGGING fall to the anchor.
     */
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING, EXPANDING, COLLAPSING, ANCHORING;

        public boolean isExpanded() { return this == EXPANDED; }
        public boolean isCollapsed() { return this == COLLAPSED; }
        public boolean isAnchored() { return this == ANCHORED; }
    }

    /** Callbacks of the layout itself. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);
        void onPanelAnchored(View panel);
        void onPanelCollapseStart(View panel);
        void onPanelCollapseEnd(View panel);
        void onPanelHidden(View panel);
        void onPanelHideEnd(View panel);
        void onPanelExpanded(View panel);
    }

    /** A panel-state listener; the start and end of a collapse are its collapsing and collapsed states. */
    public interface PanelListener {
        void onPanelSlide(View panel, float slideOffset);
        void onPanelAnchored(View panel);
        void onPanelCollapsed(View panel);
        void onPanelCollapsing(View panel);
        void onPanelDragStarted(View panel);
        void onPanelExpanded(View panel);
        void onPanelHidden(View panel);
        /**
         * Collapse start and end fall back to onPanelCollapsing and onPanelCollapsed unless
         * overridden, and hide end does nothing by default.
         */
        default void onPanelCollapseStart(View panel) { onPanelCollapsing(panel); }
        default void onPanelCollapseEnd(View panel) { onPanelCollapsed(panel); }
        default void onPanelHideEnd(View panel) { }
    }

    /**
     * Converted to pixels with the display density in the constructor, e.g. 68 dp at density 2.0
     * gives a 136 px strip.
     */
    private static final int COLLAPSED_HEIGHT_DP = 68;

    private final ViewDragHelper dragHelper;
    private final int collapsedHeight;
    private PanelSlideListener listener;
    private OverScrollable scrollView;
    private PanelState state = PanelState.ANCHORED;
    /**
     * Share of the layout height that the anchored panel shows; 0.5 puts its top at height * (1 -
     * 0.5).
     */
    private float anchorPoint = 0.5f;
    /** The height in pixels that the shown content gives its anchored panel; 0 rests at the anchor point. */
    private int anchoredHeight;
    /**
     * The panel top last set by a drag, in pixels, or -1 when the top should follow the state.
     * moveTo and resetLayout set it back to -1.
     */
    private int panelTop = -1;
    /**
     * Run once by the next onLayout and then cleared; a later showPanel or switchContent replaces
     * a callback still waiting.
     */
    private Callback pendingLayoutCallback;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedHeight = (int) (COLLAPSED_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void setAnchorPoint(float anchorPoint) {
        this.anchorPoint = anchorPoint;
        requestLayout();
    }

    public void setScrollView(OverScrollable scrollView) {
        this.scrollView = scrollView;
    }

    public PanelState getPanelState() {
        return state;
    }

    /** Back to the anchored position. */
    public void resetState() {
        moveTo(PanelState.ANCHORED);
    }

    public void expandPanel() {
        moveTo(PanelState.EXPANDED);
    }

    public void collapsePanel() {
        moveTo(PanelState.COLLAPSED);
    }

    /** Drops the callback waiting for the next layout, for content that is going away. */
    public void cancelLayoutCallback() {
        pendingLayoutCallback = null;
    }

    /** Shows a hidden panel at the anchor; the callback runs once it is laid out there. */
    public void showPanel(Callback onLayoutCompleted, boolean scroll) {
        pendingLayoutCallback = onLayoutCompleted;
        // A panel that is already shown stays where it is unless scroll asks to bring it back to
        // the anchor.
        if (state == PanelState.HIDDEN || scroll) {
            moveTo(PanelState.ANCHORED);
        }
        requestLayout();
    }

    /** Shows the content in the given state, anchored at the height it gives in pixels; the callback runs after layout. */
    public void switchContent(int panelHeight, PanelState panelState, Callback callback) {
        anchoredHeight = panelHeight;
        pendingLayoutCallback = callback;
        moveTo(panelState == null ? PanelState.ANCHORED : panelState);
        requestLayout();
    }

    /** The height in pixels that the selected content gives its anchored panel, where an anchored panel rests from the next layout. */
    public void setAnchoredHeight(int panelHeight) {
        anchoredHeight = panelHeight;
        requestLayout();
    }

    public void resetLayout() {
        // Dropping the drag position makes the next layout place the panel by its state again.
        panelTop = -1;
        requestLayout();
    }

    public int getPanelVisibleHeight() {
        // Clamped so that a top below the layout's bottom never gives a negative height.
        return Math.max(0, getHeight() - getPanelTop());
    }

    private View getSlideView() {
        return getChildAt(1);
    }

    private int getPanelTop() {
        return panelTop < 0 ? topFor(state) : panelTop;
    }

    private int topFor(PanelState target) {
        int height = getMeasuredHeight();
        switch (target) {
            case EXPANDED:
            case EXPANDING:
                return 0;
            case COLLAPSED:
            case COLLAPSING:
                return Math.max(0, height - collapsedHeight);
            case HIDDEN:
                return height;
            default:
                // Example: height 1000 with anchoredHeight 300 gives top 700, and anchoredHeight 0
                // with anchor 0.5 gives top 500.
                return anchoredHeight > 0 ? Math.max(0, height - anchoredHeight) : (int) (height * (1 - anchorPoint));
        }
    }

    private void moveTo(PanelState target) {
        View slideView = getSlideView();
        // A panel that is already there does not move, so it reports no slide and no state.
        if (target == state && (slideView == null || getMeasuredHeight() == 0 || slideView.getTop() == topFor(target))) {
            // Layout is still requested so that a pending callback runs.
            requestLayout();
            return;
        }
        // Collapse start is reported before the state changes, so getPanelState still returns the
        // old state during that callback.
        if (target == PanelState.COLLAPSED && listener != null && slideView != null) {
            listener.onPanelCollapseStart(slideView);
        }
        state = target;
        panelTop = -1;
        // Before the first measure there is no height to compute a top from, so only the state
        // changes and is reported; layout places the panel later.
        if (slideView != null && getMeasuredHeight() > 0) {
            int top = topFor(target);
            // Moves the panel at once, without animation, by the difference between the target top
            // and the current top.
            slideView.offsetTopAndBottom(top - slideView.getTop());
            dispatchSlide(top);
        }
        dispatchState();
        requestLayout();
    }

    private void dispatchSlide(int top) {
        if (listener != null && getMeasuredHeight() > 0) {
            // For example, top 700 in a 1000 px layout gives 0.7; the height check avoids dividing
            // by zero.
            listener.onPanelSlide(getSlideView(), (float) top / getMeasuredHeight());
        }
    }

    private void dispatchState() {
        View slideView = getSlideView();
        if (listener == null || slideView == null) {
            return;
        }
        switch (state) {
            case EXPANDED: listener.onPanelExpanded(slideView); break;
            case ANCHORED: listener.onPanelAnchored(slideView); break;
            case COLLAPSED: listener.onPanelCollapseEnd(slideView); break;
            // A hidden panel reports both callbacks in a row.
            case HIDDEN: listener.onPanelHidden(slideView); listener.onPanelHideEnd(slideView); break;
            default: break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full offered size whatever the mode and gives each child exactly that size, so
        // the panel is as tall as the layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the second child is offset; any further children are laid out at the top, like
            // the first.
            int top = i == 1 ? getPanelTop() : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (pendingLayoutCallback != null) {
            // Cleared before it runs, so a callback that calls showPanel or switchContent sets a
            // new one instead of having it wiped.
            Callback callback = pendingLayoutCallback;
            pendingLayoutCallback = null;
            callback.onDone();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An expanded panel leaves the touch to its list until the list is scrolled to its top.
        if (state == PanelState.EXPANDED && scrollView != null && !scrollView.isOverScrolled()) {
            // Cancelling drops any half-started drag, so the helper does not act on the list's
            // gesture.
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Claims the gesture only when it lies on the panel; touches above the panel top are left
        // unconsumed.
        return getSlideView() != null && ev.getY() >= getPanelTop();
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be dragged, never the first child.
            return child == getSlideView();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Setting DRAGGING means moveTo on release never sees its target as the current state,
            // so it always moves and reports.
            state = PanelState.DRAGGING;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the drag between expanded (top 0) and collapsed (height minus the strip), so
            // dragging cannot hide the panel.
            return Math.max(topFor(PanelState.EXPANDED), Math.min(top, topFor(PanelState.COLLAPSED)));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper treat vertical movement as a drag.
            return getMeasuredHeight();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Recorded so that a layout pass during the drag keeps the panel under the finger.
            panelTop = top;
            dispatchSlide(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // The panel settles at the resting position nearest to where it was let go.
            PanelState target = PanelState.EXPANDED;
            int best = Integer.MAX_VALUE;
            for (PanelState candidate : new PanelState[]{PanelState.EXPANDED, PanelState.ANCHORED, PanelState.COLLAPSED}) {
                // Example in a 1000 px layout with anchor top 500 and collapsed top 864: a release
                // at 300 is 200 from anchored and 300 from expanded, so the panel anchors. Ties
                // keep the earlier candidate because the check is strict.
                int distance = Math.abs(topFor(candidate) - releasedChild.getTop());
                if (distance < best) {
                    best = distance;
                    target = candidate;
                }
            }
            moveTo(target);
        }
    }
}
