/*
 * Binds the edit screen's scroll view and progress bar on top of the form's bindings, and clears
 * them on unbind. findRequiredViewAsType fails if a view is missing or of another type.
 */
package com.selvimex.core.android.proposition.edit.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import app.resources.ResourceIds;

public class EditPropositionFragment_ViewBinding extends PropositionFormFragment_ViewBinding {
  private EditPropositionFragment target;

  public EditPropositionFragment_ViewBinding(EditPropositionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.propositionScrollView = Utils.findRequiredViewAsType(source, ResourceIds.add_tip_field_scroll_view,
            "field 'propositionScrollView'", ScrollView.class);
    target.propositionProgressBar = Utils.findRequiredViewAsType(source, ResourceIds.proposition_progress_bar,
            "field 'propositionProgressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    EditPropositionFragment target = this.target;
    // A second unbind throws because target is nulled on the first. super.unbind then clears the
    // form's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propositionScrollView = null;
    target.propositionProgressBar = null;

    super.unbind();
  }
}
