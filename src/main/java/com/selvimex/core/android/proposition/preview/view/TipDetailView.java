/*
 * View contract for showing one tip's details, hiding its loading indicator and reporting errors.
 */
package com.selvimex.core.android.proposition.preview.view;

import com.selvimex.core.android.proposition.details.model.TipDetailUI;

public interface TipDetailView extends MessageView {
    void showTipDetail(TipDetailUI tipDetailUI);
    void hideLoading();
}
