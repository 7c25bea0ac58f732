/*
 * Binds the draft label on top of the regular row bindings. The parent binding runs first, so the
 * layout must hold every view that binding requires plus proposition_draft, or the lookup throws.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.TextView;

import app.resources.ResourceIds;

import butterknife.internal.Utils;

public class PropositionListDraftItemViewHolder_ViewBinding extends PropositionListItemViewHolder_ViewBinding {
  private PropositionListDraftItemViewHolder target4;

  public PropositionListDraftItemViewHolder_ViewBinding(PropositionListDraftItemViewHolder target4, View source) {
    super(target4, source);

    this.target4 = target4;

    target4.propositionListItem = Utils.findRequiredViewAsType(source, ResourceIds.proposition_draft, "field 'propositionListItem'", TextView.class);
  }

  @Override
  public void unbind() {
    PropositionListDraftItemViewHolder target4 = this.target4;
    // A second unbind throws. The own field is nulled before the parent's fields, so both levels
    // end up cleared.
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target4.propositionListItem = null;

    super.unbind();
  }
}
