/*
 * Looks up the form's eight views in the inflated layout by resource id, assigns them to the
 * fragment's fields, and nulls them all on unbind. Each lookup is required, so a missing id or a
 * view of the wrong class fails at bind time, naming the quoted field in the message.
 */
package com.selvimex.core.android.proposition.edit.view;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ResourceIds;

public class PropositionFormFragment_ViewBinding implements Unbinder {
  private PropositionFormFragment target;

  public PropositionFormFragment_ViewBinding(PropositionFormFragment target, android.view.View source) {
    this.target = target;

    // enterAddressBtn is a plain View, so it is found without a type check.
    target.enterAddressBtn = Utils.findRequiredView(source, ResourceIds.add_tip_choose_address, "field 'enterAddressBtn'");
    target.displayedAddress = Utils.findRequiredViewAsType(source, ResourceIds.add_tip_address, "field 'displayedAddress'", android.widget.TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, ResourceIds.add_tip_map, "field 'mapView'", com.selvimex.core.android.widget.StatMapView.class);
    target.dateView = Utils.findRequiredViewAsType(source, ResourceIds.add_tip_date, "field 'dateView'", android.widget.TextView.class);
    target.addImageBtn = Utils.findRequiredViewAsType(source, ResourceIds.add_tip_image_container, "field 'addImageBtn'", com.selvimex.core.android.widget.AddPhotoButton.class);
    target.previewBtn = Utils.findRequiredViewAsType(source, ResourceIds.add_tip_preview_btn, "field 'previewBtn'", com.selvimex.core.android.widget.ClickableTextView.class);
    target.tipTitleFromTextInput = Utils.findRequiredViewAsType(source, ResourceIds.add_tip_title, "field 'tipTitleFromTextInput'", com.selvimex.core.android.widget.FormTextInput.class);
    target.tipDescFormTextInput = Utils.findRequiredViewAsType(source, ResourceIds.add_tip_desc, "field 'tipDescFormTextInput'", com.selvimex.core.android.widget.FormTextInput.class);
  }

  @Override
  public void unbind() {
    PropositionFormFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call. The edit screen's
    // binding reaches this through super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterAddressBtn = null;
    target.displayedAddress = null;
    target.mapView = null;
    target.dateView = null;
    target.addImageBtn = null;
    target.previewBtn = null;
    target.tipTitleFromTextInput = null;
    target.tipDescFormTextInput = null;
  }
}
