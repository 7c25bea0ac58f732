/*
 * Adds back handling and a draft-saved toast to the proposition form view contract.
 */
package com.selvimex.core.android.proposition.draft.view;

import com.selvimex.core.android.proposition.edit.view.PropositionFormView;

public interface AddTipView extends PropositionFormView {
    void handleBack();

    void showDraftSavedToast();
}
