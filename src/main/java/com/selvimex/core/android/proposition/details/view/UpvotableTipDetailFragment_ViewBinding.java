/*
 * Binds UpvotableTipDetailFragment's create-new-tip text view and upvote button after the parent
 * binding sets the inherited views, and clears them again on unbind.
 */
package com.selvimex.core.android.proposition.details.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import app.resources.ResourceIds;

import com.selvimex.core.android.proposition.details.widget.IncrementDecrementOnceAsyncBtn;
import com.selvimex.core.android.proposition.generic.AbstractTipDetailFragment_ViewBinding;

public class UpvotableTipDetailFragment_ViewBinding extends AbstractTipDetailFragment_ViewBinding {
    private UpvotableTipDetailFragment fragment;

    public UpvotableTipDetailFragment_ViewBinding(UpvotableTipDetailFragment fragment, View view) {
        super(fragment, view);
        this.fragment = fragment;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, naming the field in its message.
        fragment.createNewTip = Utils.findRequiredViewAsType(view, ResourceIds.proposition_details_create_new_tip, "field 'createNewTip'", TextView.class);
        fragment.upvoteBtn = Utils.findRequiredViewAsType(view, ResourceIds.proposition_details_upvote, "field 'upvoteBtn'", IncrementDecrementOnceAsyncBtn.class);
    }

    @Override
    public void unbind() {
        UpvotableTipDetailFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fragment first makes any later unbind call throw.
        this.fragment = null;
        fragment.createNewTip = null;
        fragment.upvoteBtn = null;
        super.unbind();
    }
}
