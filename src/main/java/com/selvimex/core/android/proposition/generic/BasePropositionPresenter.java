/*
 * Shared presenter logic for proposition screens. It keeps the attached view and the loaded
 * proposition detail, and uses that detail for image clicks and for opening the map. attachView
 * and a loaded detail must both be in place before those calls, because both calls dereference
 * them.
 */
package com.selvimex.core.android.proposition.generic;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.proposition.presenter.PreviewPresenter;
import com.selvimex.core.android.proposition.details.model.PropositionDetailUI;
import com.selvimex.core.android.proposition.preview.view.MessageView;
import com.selvimex.core.android.showonmap.launch.PropositionLauncher;

public abstract class BasePropositionPresenter<T extends MessageView> implements PropositionPresenter<T> {

	public static final String TAG = PreviewPresenter.class.getName();

	protected T view;
	protected PropositionDetailUI propositionDetail;

	@Override
	public void onTipImageClicked() {
		view.showError(propositionDetail.getImageUrl());
	}

	@Override
	public void openMap(PropositionLauncher presenter, MapState viewport) {
		// Subclasses may shift the viewport through adjustViewport; the detail id tells the
		// launcher which proposition to show.
		presenter.show(adjustViewport(viewport), propositionDetail.getId());
	}

	protected MapState adjustViewport(MapState viewport) {
		return viewport;
	}

	@Override
	public void attachView(T view) {
		this.view = view;
	}
}
