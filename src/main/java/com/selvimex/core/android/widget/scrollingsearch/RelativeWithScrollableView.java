/*
 * A relative layout wrapping a ListView with the id android.R.id.list, which it locates after
 * inflation. It cancels touches in its children on request and reports itself as overscrolled
 * while the list sits at its very top. The other overscroll operations do nothing.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvimex.core.android.widget.collapsible.OverScrollable;

public class RelativeWithScrollableView extends RelativeLayout implements OverScrollable {

  private ListView listView;

  public RelativeWithScrollableView(Context context) {
    super(context);
  }

  public RelativeWithScrollableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RelativeWithScrollableView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void handleTouch(MotionEvent event) {
    final int childCount = getChildCount();
    // A cancelled copy of the event goes to every direct child. The original event is left
    // unchanged, and the copy is recycled afterwards.
    MotionEvent childEvent = MotionEvent.obtain(event);
    childEvent.setAction(MotionEvent.ACTION_CANCEL);
    for (int childId = 0; childId < childCount; childId++) {
      getChildAt(childId).dispatchTouchEvent(childEvent);
    }
    childEvent.recycle();
  }

  @Override
  public void setOverScrollOffset(int offset) {}

  @Override
  public boolean isOverScrolled() {
    final int totalChildrenCount = listView.getChildCount();
    // A list with no children counts as being at the top.
    if (totalChildrenCount == 0) return true;

    int firstScrollableVisiblePosition = listView.getFirstVisiblePosition();
    // The list is at the top only when the first visible position is 0 and the first child's top
    // is exactly 0. For example, position 0 with top -12 counts as scrolled.
    boolean hasOverScrolled = firstScrollableVisiblePosition != 0 || listView.getChildAt(0).getTop() != 0;

    return !hasOverScrolled;
  }

  @Override
  public void resetOverScroll() {}

  @Override
  public void setOverScrollListener(OverScrollView.OverScrollListener listener) {}

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // The list lookup is skipped in the layout editor preview, so listView stays null there.
    if (isInEditMode()) {
      return;
    }

    View listView = getView();
    // findViewById searches this layout and its descendants.
    this.listView = (ListView) listView.findViewById(android.R.id.list);
    if (this.listView == null) {
      // Failing at inflation lets isOverScrolled use listView without checking for null.
      throw new IllegalArgumentException("View needs to have scrollable list");
    }
  }

  @Override
  public int getRealBottom() {
    // Always -1.
    return -1;
  }

  @Override
  public View getView() {
    return this;
  }

}
