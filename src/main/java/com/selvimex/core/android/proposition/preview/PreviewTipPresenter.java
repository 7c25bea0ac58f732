/*
 * Loads a draft tip through DraftTipDelegate, turns it into a PreviewTipUI and pushes it to the
 * attached view. loadDraft gives the delegate a mapper that calls the transformer, and a
 * subscriber that caches the result in previewTip before showing it; errors are only logged.
 * repository and transformer are package-private so that PreviewTipPresenterInjector can set them.
 * Those fields and setView must all be filled before loadDraft is called.
 */
package com.selvimex.core.android.proposition.preview;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.details.view.PreviewTipView;
import com.selvimex.core.android.proposition.draft.presenter.DraftTipDelegate;
import com.selvimex.core.android.proposition.preview.model.PreviewTipTransformer;
import com.selvimex.core.android.proposition.preview.model.PreviewTipUI;

import rx.Subscriber;
import rx.functions.Func1;

public class PreviewTipPresenter implements Lifecycle {

	public static final String TAG = "com.selvimex.core.android.f0.l.a.a";

	private class DraftToPreviewMapper implements Func1<DraftTipDb, PreviewTipUI> {

		@Override
		public PreviewTipUI call(DraftTipDb draftTipDb) {
			return transformer.transform(draftTipDb);
		}

	}

	private class PreviewTipSubscriber extends Subscriber<PreviewTipUI> {

		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(Throwable e) {
			CoreLog.logException(TAG, e);
		}

		@Override
		public void onNext(PreviewTipUI previewTipUI) {
			// Caching the result lets openDetails read the id of the last tip that was shown.
			previewTip = previewTipUI;
			view.showPreviewTip(previewTip);
		}
	}

	DraftTipDelegate repository;
    PreviewTipTransformer transformer;
	private PreviewTipUI previewTip;
	private PreviewTipView view;

	@Override
	public void pause() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void resume() {

	}

	public void loadDraft(String draftId) {
		repository.loadPreview(draftId , new DraftToPreviewMapper(), new PreviewTipSubscriber());
	}

	public void goBack() {
		view.hideProgress();
	}

	/**
	 * Needs a completed load: previewTip stays null until onNext has run, so an earlier call
	 * throws NullPointerException.
	 */
	public void openDetails() {
		view.showError(previewTip.getId());
	}

	public void setView(PreviewTipView view) {
		this.view  = view;
	}
}
