/*
 * View contract for displaying one resolved address, extended by LocationSelectionView.
 */
package com.selvimex.core.android.proposition.selectaddress.view;

import com.selvimex.core.android.proposition.selectaddress.model.ui.AddressUI;

public interface AddressView {
    public void showAddress(AddressUI addressUI);
}
