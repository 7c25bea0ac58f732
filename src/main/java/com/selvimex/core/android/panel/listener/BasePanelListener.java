/*
 * Tracks a sliding-up panel's state from SlidingUpPanelLayout callbacks and announces changes on
 * the application EventBus. The current state is the top of stateStack, or ANCHORED when the stack
 * is empty. The callbacks that change state only replace the top, so pushDefaultState has to be
 * called first or those changes are dropped. Terminal callbacks replace the top, clear the slide
 * offset and call the subclass's postEvent, while onPanelSlide switches between EXPANDING and
 * ANCHORING when the offset crosses 0.25. Subclasses choose the event type and the view state
 * number sent with PanelPositionEvent.
 */
package com.selvimex.core.android.panel.listener;

import com.selvimex.core.android.util.log.CoreLog;

import android.view.View;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.slidingpanel.event.PanelPositionEvent;
import com.selvimex.core.android.slidingpanel.event.ScrollFlagEvent;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import java.util.Stack;

/**
 *  the base class for the panel listener
 */
public abstract class BasePanelListener implements SlidingUpPanelLayout.PanelListener {
    public static  final String TAG = "com.selvimex.core.android.n0.a.f";

    private static final float expandingOffset = 0.25f;
    /**
     * Marker value meaning that no offset is being tracked; isSlideTracked tests against the same
     * literal.
     */
    private static final float noOffset = -11.0F;

    /**
     * Last seen slide offset. It starts at 0, not at the marker, so before any terminal callback
     * the first slide counts as a crossing only if it passes 0.25.
     */
    protected float slideOffset;
    protected int viewState;
    protected EventBus eventBus;


    public int getPanelId() {
        return panelId;
    }

    public void setPanelId(int panelId) {
        this.panelId = panelId;
    }

    protected int panelId;

    /**
     * The event bus is fetched once here and kept for every later post.
     */
    protected BasePanelListener(int viewstate){
        this.eventBus = CoreApplication.getEventBus();

        viewState = viewstate;
        stateStack = new Stack<>();
    }

    public Stack<SlidingUpPanelLayout.PanelState> stateStack;

    /**
     * Does nothing on an empty stack, so without a prior push the state stays at the ANCHORED
     * default.
     */
    protected void replaceState(SlidingUpPanelLayout.PanelState state){
        if (stateStack.empty())return;
        stateStack.pop();
        stateStack.push(state);
    }

    public void pushDefaultState(){
        stateStack.push(getDefaultState());
    }

    public void popState(){
        if (!stateStack.isEmpty())
            stateStack.pop();
    }

    public void notifyViewStateChanged(){
        postViewStateChanged();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (this.hasCrossedAnchor(slideOffset)) {
            this.replaceState(slideOffset < expandingOffset?
                    SlidingUpPanelLayout.PanelState.EXPANDING:
                    SlidingUpPanelLayout.PanelState.ANCHORING);
            this.onStateChanged();
        }
        this.slideOffset = slideOffset;
    }

    /**
     * Tells whether the offset has moved across the 0.25 point since the last tracked offset.
     *
     * @param slideOffset Current slide offset.
     * @return {@code true} if the 0.25 point has been crossed or if the slide is not tracked.
     */
    protected boolean hasCrossedAnchor(float slideOffset) {
        // Example: a previous offset of 0.2 and a new one of 0.3 give (-0.05)*(0.05) < 0, a
        // crossing, and onPanelSlide then picks ANCHORING because 0.3 is not below 0.25. A new
        // offset of exactly 0.25 gives 0 and counts as no crossing.
        return !this.isSlideTracked() || (this.slideOffset - expandingOffset) * (slideOffset - expandingOffset) < 0.0F;
    }

    @Override
    public void onPanelAnchored(View panel) {
        // Skipping an unchanged state avoids a duplicate event. An empty stack already reads as
        // ANCHORED, so in that case this returns without posting.
        if (getCurrentState()== SlidingUpPanelLayout.PanelState.ANCHORED)return;
        replaceState(SlidingUpPanelLayout.PanelState.ANCHORED);
        resetOffset();
        postEvent();
    }

    protected boolean isSlideTracked() {
        return this.slideOffset != -11.0F;
    }

    @Override
    public void onPanelCollapsed(View panel) {
        if(getCurrentState()== SlidingUpPanelLayout.PanelState.COLLAPSED)return;
        replaceState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        resetOffset();
        postEvent();
    }

    @Override
    public void onPanelCollapsing(View panel) {
        if(getCurrentState()== SlidingUpPanelLayout.PanelState.COLLAPSING) return;
        replaceState(SlidingUpPanelLayout.PanelState.COLLAPSING);
        resetOffset();
        postEvent();
    }

    /**
     * Replaces the top without resetting the offset or posting, so a later onPanelAnchored sees
     * ANCHORED and posts nothing.
     */
    public void anchorPanel(){
        replaceState(SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    @Override
    public void onPanelDragStarted(View view) {
        onDragStarted();
    }

    public void onStateChanged(){
        postEvent();

    }

    protected void onDragStarted(){}

    protected abstract void postEvent();

    protected SlidingUpPanelLayout.PanelState getCurrentState(){
        return (stateStack.isEmpty())?
                getDefaultState():
                stateStack.peek();
    }

    protected SlidingUpPanelLayout.PanelState getDefaultState(){
        return SlidingUpPanelLayout.PanelState.ANCHORED;
    }

    protected void resetOffset() {
        this.slideOffset = noOffset;
    }

    @Override
    public void onPanelExpanded(View panel) {
        if (getCurrentState()== SlidingUpPanelLayout.PanelState.EXPANDED)return;
        replaceState(SlidingUpPanelLayout.PanelState.EXPANDED);
        resetOffset();
        postEvent();
    }

    @Override
    public void onPanelHidden(View panel) {
        // Hiding leaves the state stack untouched and only posts a ScrollFlagEvent(false).
        postScrollLock();
    }

    public SlidingUpPanelLayout.PanelState getState(){
        return getCurrentState();
    }

    protected void postScrollLock() {
        eventBus.post(new ScrollFlagEvent(false));
    }

    protected void postViewStateChanged() {
        CoreLog.debug(TAG, "Notifying viewstate changed. Current viewstate: "+ viewState);
        // Sends this listener's fixed view state number together with the current panel state.
        eventBus.post(new PanelPositionEvent(viewState, getCurrentState()));
    }
}
