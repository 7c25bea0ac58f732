/*
 * onCreateView inflates the subclass's layout and asks the subclass to build the header from it,
 * keeping that header for the progress helpers. refreshWidget and resetWidget therefore need a
 * created view. Subclasses reach their component through getHostActivityAs.
 */
package com.selvimex.core.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.widget.header.HeaderView;

/**
 * A full-screen list page with a top panel (HeaderView) whose back button leaves the page.
 */
public abstract class BaseListFragment extends Fragment implements HeaderView.TopPanelListener {
    protected HeaderView header;

    protected abstract int getLayoutResId();

    protected abstract HeaderView createWidget(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attach is false: the container only supplies layout params, and the fragment manager
        // adds the view itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        header = createWidget(view);
        return view;
    }

    @Override
    public void onBackBtnClick() {
        // A detached fragment has no activity, so the click is ignored.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /** The host activity must implement ComponentHolder with a component of the given type. */
    protected <C> C getHostActivityAs(Class<C> componentType) {
        // Throws ClassCastException when the activity is not a ComponentHolder or its component is
        // not of the asked type. Must run while the fragment is attached.
        return componentType.cast(((ComponentHolder) getActivity()).getComponent2());
    }

    /** Shows the header's busy state. */
    protected void refreshWidget() {
        header.showProgress();
    }

    protected void resetWidget() {
        header.hideProgress();
    }
}
