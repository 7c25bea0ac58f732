/*
 * Callbacks for a preview screen: show a loaded preview, report an error message and hide
 * progress.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.proposition.preview.model.PreviewTipUI;

public interface PreviewTipView {
    void showPreviewTip(PreviewTipUI preview);

    void showError(String message);

    void hideProgress();
}
