package com.selvimex.core.android.proposition.details.view;

/**
 * The name under which MapActivity opens a tip detail by id: CreateTipDetailFragment, created
 * through its newInstance(tipId).
 */
public abstract class PropositionDetailFragment extends CreateTipDetailFragment {
}
