/*
 * Assigns the report button and cancel view of a TipDetailMenuFragment from the given layout,
 * failing if either id is absent. It nulls them on unbind, which throws if called twice.
 */
package com.selvimex.core.android.proposition.details.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ResourceIds;

import com.selvimex.core.android.widget.AsyncActionBtn;

public class TipDetailMenuFragment_ViewBinding implements Unbinder {
  private TipDetailMenuFragment target;

  public TipDetailMenuFragment_ViewBinding(TipDetailMenuFragment target, View source) {
    this.target = target;

    target.reportBtn = Utils.findRequiredViewAsType(source, ResourceIds.tip_detail_menu_report, "field 'reportBtn'", AsyncActionBtn.class);
    target.cancelBtn = Utils.findRequiredView(source, ResourceIds.tip_detail_menu_cancel, "field 'cancelBtn'");
  }

  @Override
  public void unbind() {
    TipDetailMenuFragment target = this.target;
    // Checking target before clearing it makes a second unbind fail instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportBtn = null;
    target.cancelBtn = null;
  }
}
