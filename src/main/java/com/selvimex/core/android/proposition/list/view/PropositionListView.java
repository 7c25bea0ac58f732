/*
 * Display contract the list presenter drives once attachView hands it the fragment: loading,
 * error, a tip list, or a replacement fragment.
 */
package com.selvimex.core.android.proposition.list.view;

import androidx.fragment.app.Fragment;

import com.selvimex.core.android.proposition.list.model.ui.MyTipUI;

import java.util.List;

public interface PropositionListView {
    void showFragment(Fragment fragment, String tag);

    void showLoading();

    void showError();

    void showTips(List<MyTipUI> tips);
}
