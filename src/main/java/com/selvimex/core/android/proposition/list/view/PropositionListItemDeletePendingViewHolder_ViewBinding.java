/*
 * Finds the undo and delete buttons by id as TextViews and stores them on the holder. Either view
 * missing from the row layout makes the constructor throw. unbind nulls both fields, and a second
 * call throws IllegalStateException.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.TextView;

import app.resources.ResourceIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PropositionListItemDeletePendingViewHolder_ViewBinding implements Unbinder {
  private PropositionListItemDeletePendingViewHolder target;

  public PropositionListItemDeletePendingViewHolder_ViewBinding(PropositionListItemDeletePendingViewHolder target,
      View source) {
    this.target = target;

    target.undoButton = Utils.findRequiredViewAsType(source, ResourceIds.undo_button, "field 'undoButton'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, ResourceIds.delete_button, "field 'deleteButton'", TextView.class);
  }

  @Override
  public void unbind() {
    PropositionListItemDeletePendingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.undoButton = null;
    target.deleteButton = null;
  }
}
