package com.selvimex.core.android.proposition.details.view;

/**
 * The name under which MapActivity opens the detail of a tip pin: TipDetailFragment, created
 * through its newInstance(tipId, mapViewport).
 */
public abstract class ProposalDetailFragment extends TipDetailFragment {
}
