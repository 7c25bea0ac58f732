/*
 * Looks up the list screen's six required views by id, casts them and stores them in the
 * fragment's fields. A missing or differently typed view makes the constructor throw. unbind,
 * reached through the Unbinder the fragment keeps from ButterKnife.bind, nulls those fields, so
 * the fragment's show methods may run only between onCreateView and onDestroyView.
 */
package com.selvimex.core.android.proposition.list.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvimex.core.android.widget.ClickableTextView;

public class PropositionListFragment_ViewBinding implements Unbinder {
  private PropositionListFragment target;

  public PropositionListFragment_ViewBinding(PropositionListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds.propositions_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, ResourceIds.proposition_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.newTipButton = Utils.findRequiredViewAsType(source, ResourceIds.new_tip_button, "field 'newTipButton'", ClickableTextView.class);
    target.noContentTextView = Utils.findRequiredViewAsType(source, ResourceIds.no_content_text_view, "field 'noContentTextView'", TextView.class);
    target.errorViewContainer = Utils.findRequiredViewAsType(source, ResourceIds.proposition_error_container, "field 'errorViewContainer'", RelativeLayout.class);
    target.errorRetryTextView = Utils.findRequiredViewAsType(source, ResourceIds.proposition_error_try_again, "field 'errorRetryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PropositionListFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.newTipButton = null;
    target.noContentTextView = null;
    target.errorViewContainer = null;
    target.errorRetryTextView = null;
  }
}
