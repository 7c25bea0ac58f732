/*
 * On map registration, lets the subclass inject its dependencies, then hides the presenter's
 * loading indicator.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.droppin.showonmap.BasePropositionShowOnMapFragment;

public abstract class AbstractMapTipDetailFragment extends BasePropositionShowOnMapFragment {

    protected abstract void registerWithActivity();

    @Override
    protected void registerWithMapActivity() {
        // Runs first because each subclass's getPresenter returns the field that this injection
        // fills.
        registerWithActivity();
        getPresenter().hideLoading();
    }
}
