/*
 * Looks up the nine preview views by resource id, stores them in the fragment's fields, and clears
 * them again on unbind. The fragment gets this binding through ButterKnife.bind in onCreateView
 * and calls unbind from onDestroyView. The view fields are therefore usable only between those two
 * calls.
 */
package com.selvimex.core.android.proposition.preview.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvimex.core.android.widget.RoundedStatMapView;

import app.resources.ResourceIds;

public class PreviewMyPropositionFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which also marks the binding as spent.
   */
  private PreviewMyPropositionFragment target;

  public PreviewMyPropositionFragment_ViewBinding(PreviewMyPropositionFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type, so a layout mismatch fails here at bind time rather than later.
    target.previewTipUserAvatar = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_user_avatar, "field 'previewTipUserAvatar'", ImageView.class);
    target.previewTipUserName = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_user_name, "field 'previewTipUserName'", TextView.class);
    target.previewTipTitle = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_title, "field 'previewTipTitle'", TextView.class);
    target.previewTipDesc = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_desc, "field 'previewTipDesc'", TextView.class);
    target.previewTipDate = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_date, "field 'previewTipDate'", TextView.class);
    target.previewTipImage = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_image, "field 'previewTipImage'", ImageView.class);
    target.previewTipMap = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_map, "field 'previewTipMap'", RoundedStatMapView.class);
    target.previewTipPublishBtn = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_publish_btn, "field 'previewTipPublishBtn'", TextView.class);
    target.previewTipAgreement = Utils.findRequiredViewAsType(source,
        ResourceIds.preview_tip_agreement, "field 'previewTipAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewMyPropositionFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the fragment sees null in every one of these fields.
    target.previewTipUserAvatar = null;
    target.previewTipUserName = null;
    target.previewTipTitle = null;
    target.previewTipDesc = null;
    target.previewTipDate = null;
    target.previewTipImage = null;
    target.previewTipMap = null;
    target.previewTipPublishBtn = null;
    target.previewTipAgreement = null;
  }
}
