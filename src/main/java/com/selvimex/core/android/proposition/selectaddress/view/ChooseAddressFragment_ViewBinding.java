/*
 * Binds the confirm-location TextView onto the fragment and clears it again on unbind.
 */
package com.selvimex.core.android.proposition.selectaddress.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ResourceIds;

public class ChooseAddressFragment_ViewBinding implements Unbinder {
  private ChooseAddressFragment target;

  public ChooseAddressFragment_ViewBinding(ChooseAddressFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view found is not a TextView.
    target.selectedAddress = Utils.findRequiredViewAsType(source,
        ResourceIds.select_address_choose_location_btn, "field 'selectedAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseAddressFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedAddress = null;
  }
}
