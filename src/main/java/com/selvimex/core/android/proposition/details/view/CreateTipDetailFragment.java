/*
 * Extends UpvotableTipDetailFragment with a MapDetailPresenter injected from the MapActivity's
 * proposal component. When a tip is shown, it reveals the create-new-tip button and makes its
 * click refresh that presenter. Its got-it dialog builder is set to close the activity on dismiss.
 */
package com.selvimex.core.android.proposition.details.view;

import android.os.Bundle;
import android.view.View;

import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.showonmap.launch.BaseFragmentLauncher;
import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.fragments.EventDetailsFragmentFactory;
import com.selvimex.core.android.proposition.presenter.AbstractDetailPresenter;
import com.selvimex.core.android.proposition.presenter.MapDetailPresenter;
import com.selvimex.core.android.widget.GotItDialog;

public class CreateTipDetailFragment extends UpvotableTipDetailFragment {
    /**
     * The tag is the fully qualified class name, returned by getFragmentTag.
     */
    public static final String CLASS_NAME = CreateTipDetailFragment.class.getName();
    public static final String FRAGMENT_TAG = CLASS_NAME;

    MapDetailPresenter mapDetailPresenter;

    /**
     * Only the tip id is stored in the arguments, under the inherited TIP_ID_KEY.
     */
    public static CreateTipDetailFragment newInstance(String tipId) {
        CreateTipDetailFragment fragment = new CreateTipDetailFragment();
        Bundle args = new Bundle();
        args.putString(TIP_ID_KEY, tipId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onDialogShown(final GotItDialog.Builder builder) {
        builder.setCloseActivityOnDismiss(true);
    }

    @Override
    AbstractDetailPresenter getTipPresenter() {
        return mapDetailPresenter;
    }

    @Override
    public void showTipDetail(TipDetailUI data) {
        super.showTipDetail(data);
        //update button click listener
        createNewTip.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so repeated calls leave exactly one
        // refresh handler.
        createNewTip.setOnClickListener(view -> mapDetailPresenter.refresh());
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected BaseFragmentLauncher createPresenter(int containerId) {
        return new EventDetailsFragmentFactory(containerId, this);
    }

    /**
     * The host activity must be a MapActivity, otherwise the cast throws ClassCastException.
     */
    @Override
    protected void injectDependencies() {
        ((MapActivity) getActivity()).getProposalComponent().inject(this);
    }
}
