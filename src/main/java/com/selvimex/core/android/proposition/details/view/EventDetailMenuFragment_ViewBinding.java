/*
 * Binds the report button and cancel view of an EventDetailMenuFragment from a menu layout and
 * clears them again on unbind. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.selvimex.core.android.proposition.details.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ResourceIds;

import com.selvimex.core.android.widget.AsyncActionBtn;

public class EventDetailMenuFragment_ViewBinding implements Unbinder {
  private EventDetailMenuFragment target;

  public EventDetailMenuFragment_ViewBinding(EventDetailMenuFragment target, View source) {
    this.target = target;

    target.reportBtn = Utils.findRequiredViewAsType(source, ResourceIds.tip_detail_menu_report, "field 'reportBtn'", AsyncActionBtn.class);
    // cancelBtn is looked up as a plain View, while reportBtn must be an AsyncActionBtn.
    target.cancelBtn = Utils.findRequiredView(source, ResourceIds.tip_detail_menu_cancel, "field 'cancelBtn'");
  }

  @Override
  public void unbind() {
    EventDetailMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportBtn = null;
    target.cancelBtn = null;
  }
}
