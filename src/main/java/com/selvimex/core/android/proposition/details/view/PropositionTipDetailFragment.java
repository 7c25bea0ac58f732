/*
 * Tip detail screen built on AbstractTipDetailFragment. It uses a PreviewPresenter injected from
 * the host activity, taken as a PropositionComponent, and a TipDetailsFragmentFactory launcher for
 * its container.
 */
package com.selvimex.core.android.proposition.details.view;

import android.os.Bundle;

import com.selvimex.core.android.showonmap.launch.BaseFragmentLauncher;
import com.selvimex.core.android.proposition.generic.AbstractTipDetailFragment;
import com.selvimex.core.android.proposition.generic.TipDetailPresenter;
import com.selvimex.core.android.proposition.preview.view.TipDetailView;
import com.selvimex.core.android.di.factory.PropositionComponent;
import com.selvimex.core.android.proposition.fragments.TipDetailsFragmentFactory;
import com.selvimex.core.android.proposition.presenter.PreviewPresenter;

public class PropositionTipDetailFragment extends AbstractTipDetailFragment {
    /**
     * Fully qualified class name, which doubles as the fragment tag.
     */
    public static final String CLASS_NAME = PropositionTipDetailFragment.class.getName();
    public static final String FRAGMENT_TAG = CLASS_NAME;

    PreviewPresenter previewPresenter;

    public static PropositionTipDetailFragment newInstance(final String tipId) {
        PropositionTipDetailFragment fragment = new PropositionTipDetailFragment();
        Bundle args = new Bundle();
        args.putString(TIP_ID_KEY, tipId);
        // The viewport key is stored with a null value, so a reader of these arguments gets null
        // for the viewport.
        args.putParcelable(MAP_VIEWPORT_KEY, null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TipDetailPresenter<? extends TipDetailView> getPresenter() {
        // Holds null until injection sets previewPresenter.
        return previewPresenter;
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected BaseFragmentLauncher createPresenter(int containerId) {
        return new TipDetailsFragmentFactory(containerId, this);
    }

    @Override
    protected void injectDependencies() {
        // The host activity must be usable as a PropositionComponent; injection then fills
        // previewPresenter.
        getHostActivityAs(PropositionComponent.class).injectDetailsFragment(this);
    }

    @Override
    public void onRightButtonClick() {
    }
}
