/*
 * Declares the injection entry points for the proposition screens: it extends ActivityComponent
 * for PropositionActivity, and each void method takes one fragment instance whose dependencies an
 * implementation of this interface fills in. The nested Builder ties the component to
 * PropositionModule, whose provide methods supply the objects these fragments receive.
 */
package com.selvimex.core.android.di.factory;

import com.selvimex.core.android.location2.ActivityComponent;
import com.selvimex.core.android.location2.ComponentBuilder;
import com.selvimex.core.android.proposition.activity.PropositionActivity;
import com.selvimex.core.android.proposition.details.view.PreviewMapTipDetailFragment;
import com.selvimex.core.android.proposition.details.view.PropositionTipDetailFragment;
import com.selvimex.core.android.proposition.edit.view.EditPropositionFragment;
import com.selvimex.core.android.proposition.list.view.PropositionListFragment;
import com.selvimex.core.android.proposition.preview.view.PreviewMyPropositionFragment;
import com.selvimex.core.android.proposition.selectaddress.view.ChooseAddressFragment;
import com.selvimex.core.android.proposition.draft.view.AddTipFragment;

public interface PropositionComponent extends ActivityComponent<PropositionActivity> {

    void injectListFragment(PropositionListFragment propositionListFragment);

    void injectPreviewFragment(PreviewMyPropositionFragment previewMyPropositionFragment);

    /**
     * Builds a PropositionComponent from a PropositionModule through the generic ComponentBuilder
     * contract and adds no methods of its own.
     */
    interface Builder extends ComponentBuilder<PropositionModule, PropositionComponent> { }

    void injectDetailsFragment(PropositionTipDetailFragment propositionTipDetailFragment);

    void injectDetailsScreen(PreviewMapTipDetailFragment previewMapTipDetailFragment);

    void injectChooseAddressFragment(ChooseAddressFragment chooseAddressFragment);

    void injectTipView(AddTipFragment addTipFragment);

    void injectEditFragment(EditPropositionFragment editPropositionFragment);
}
