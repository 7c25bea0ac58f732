/*
 * Looks up the reported row's card, removed icon, title and reported label by id, casting each to
 * its type. Any missing or differently typed view makes the constructor throw, so all four must be
 * in the layout. unbind clears the target first, so a second call throws IllegalStateException,
 * and then nulls the four fields.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.resources.ResourceIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvimex.core.android.generic.SelvimexIconTextView;

public class PropositionListItemReportedViewHolder_ViewBinding implements Unbinder {
  private PropositionListItemReportedViewHolder target;

  public PropositionListItemReportedViewHolder_ViewBinding(PropositionListItemReportedViewHolder target,
      View source) {
    this.target = target;

    target.propositionListItem = Utils.findRequiredViewAsType(source, ResourceIds.proposition_list_item, "field 'propositionListItem'", CardView.class);
    // The removed-icon view goes into the field named propositionPicture.
    target.propositionPicture = Utils.findRequiredViewAsType(source, ResourceIds.proposition_removed_icon, "field 'propositionPicture'", SelvimexIconTextView.class);
    target.propositionTitle = Utils.findRequiredViewAsType(source, ResourceIds.proposition_title, "field 'propositionTitle'", TextView.class);
    target.propositionReported = Utils.findRequiredViewAsType(source, ResourceIds.proposition_reported, "field 'propositionReported'", TextView.class);
  }

  @Override
  public void unbind() {
    PropositionListItemReportedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propositionListItem = null;
    target.propositionPicture = null;
    target.propositionTitle = null;
    target.propositionReported = null;
  }
}
