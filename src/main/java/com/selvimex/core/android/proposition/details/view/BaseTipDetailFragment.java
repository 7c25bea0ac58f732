/*
 * Base list screen for tip details: it binds views and builds a fragment launcher for its parent
 * container, then, once the view exists, injects dependencies, attaches itself to the presenter
 * and calls openImageViewer with the analytics key. The launcher kept in the presenter field and
 * the PropositionPresenter from getPresenter are separate objects. Subclasses supply both, plus
 * the tag, analytics key and injection. The header widget is built with its right button hidden.
 */
package com.selvimex.core.android.proposition.details.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvimex.core.android.fragment.BaseListFragment;
import com.selvimex.core.android.showonmap.launch.BaseFragmentLauncher;
import com.selvimex.core.android.proposition.generic.PropositionPresenter;
import com.selvimex.core.android.proposition.preview.view.MessageView;
import com.selvimex.core.android.widget.header.HeaderView;

public abstract class BaseTipDetailFragment extends BaseListFragment implements HeaderView.TopPanelListener, MessageView {

    protected Unbinder unbinder;

    protected BaseFragmentLauncher presenter;

    protected HeaderView viewHelper;

    /**
     * Id of the parent ViewGroup, so the fragment must be created inside a non-null container for
     * getId to succeed.
     */
    protected int containerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        containerId = container.getId();
        presenter = createPresenter(containerId);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the presenter each time the screen becomes active again.
        getPresenter().resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before attachView, because getPresenter returns a field that
        // injection fills.
        injectDependencies();
        getPresenter().attachView(this);
        getPresenter().openImageViewer(getAnalyticsKey());
    }

    @Override
    protected HeaderView createWidget(View view) {
        viewHelper = new HeaderView(view, this, true);
        viewHelper.hideRightButton();
        return viewHelper;
    }

    public abstract String getFragmentTag();

    protected abstract String getAnalyticsKey();

    protected abstract PropositionPresenter getPresenter();

    protected abstract BaseFragmentLauncher createPresenter(int containerId);

    protected abstract void injectDependencies();
}
