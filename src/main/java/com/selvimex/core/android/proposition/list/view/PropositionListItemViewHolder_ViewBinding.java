/*
 * Binds the regular row's seven views. Five required lookups throw when a view is missing or of
 * another type, while the view and vote counters use optional lookups. The draft row binding
 * extends this one, so these lookups also run on draft layouts. unbind nulls all seven fields and
 * throws IllegalStateException on a second call because the target is cleared first.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.resources.ResourceIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PropositionListItemViewHolder_ViewBinding implements Unbinder {
  private PropositionListItemViewHolder target;

  public PropositionListItemViewHolder_ViewBinding(PropositionListItemViewHolder target, View source) {
    this.target = target;

    target.propositionListItem = Utils.findRequiredViewAsType(source, ResourceIds.proposition_list_item, "field 'propositionListItem'", CardView.class);
    target.propositionPicture = Utils.findRequiredViewAsType(source, ResourceIds.proposition_picture, "field 'propositionPicture'", ImageView.class);
    target.propositionTitle = Utils.findRequiredViewAsType(source, ResourceIds.proposition_title, "field 'propositionTitle'", TextView.class);
    target.propositionDate = Utils.findRequiredViewAsType(source, ResourceIds.proposition_date, "field 'propositionDate'", TextView.class);
    target.propositionEditButton = Utils.findRequiredViewAsType(source, ResourceIds.proposition_edit_button, "field 'propositionEditButton'", ImageView.class);
    // Optional lookups leave the field null when the view is absent; a row layout without counters
    // gets null for both.
    target.propositionNumViews = Utils.findOptionalViewAsType(source, ResourceIds.proposition_num_views, "field 'propositionNumViews'", TextView.class);
    target.propositionNumVotes = Utils.findOptionalViewAsType(source, ResourceIds.proposition_num_votes, "field 'propositionNumVotes'", TextView.class);
  }

  @Override
  public void unbind() {
    PropositionListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propositionListItem = null;
    target.propositionPicture = null;
    target.propositionTitle = null;
    target.propositionDate = null;
    target.propositionEditButton = null;
    target.propositionNumViews = null;
    target.propositionNumVotes = null;
  }
}
