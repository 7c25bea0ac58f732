package com.selvimex.core.android.controller;

import androidx.fragment.app.FragmentManager;

import com.selvimex.core.android.R;

/**
 * Base of the app's plain fragments: a controller host like BaseContentFragment.
 */
public abstract class BaseFragment extends BaseContentFragment {

    /**
     * The exit animation for the fragment that a new result fragment replaces: a fade when a
     * fragment is on the back stack, none on an empty one.
     */
    public static int findResultCode(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount() > 0 ? R.anim.fade_out : 0;
    }
}
