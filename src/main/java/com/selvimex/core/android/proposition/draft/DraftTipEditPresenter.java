/*
 * Edits a saved tip draft. loadDraft fetches the draft through the saver and, when it arrives,
 * reconciles the stored date range with the presenter's dates before showing it. pause saves the
 * draft and shows a toast only when a heading, text or image is present. deleteDraft removes the
 * draft and navigates back. setView must be called before pause or deleteDraft, since both use
 * view2.
 */
package com.selvimex.core.android.proposition.draft;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.draft.view.AddTipView;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;

public class DraftTipEditPresenter extends DraftTipPresenter {

	public static final String TAG = "com.selvimex.core.android.f0.c.a.a";

	AddTipView view2;

	/**
	 * A draft that is null or has only dates and location counts as empty.
	 */
	private boolean hasContent() {
		if (draft == null) {
			return false;
		}

		if (StringUtils.isNotEmpty(draft.getHeading())) {
			return true;
		}

		if (StringUtils.isNotEmpty(draft.getText())) {
			return true;
		}

		if (StringUtils.isNotEmpty(draft.getImageFilePath())) {
			return true;
		}

		return false;
	}

	public void setView(AddTipView view) {
		this.view2 = view;
		attachView(view);
	}

	@Override
	public void pause() {
		if (hasContent()) {
			saver.saveDraft(draft);
			view2.showDraftSavedToast();
		}
	}

	@Override
	public void resume() {

	}

	private class LoadDraftSubscriber extends Subscriber<DraftTipDb> {
		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(Throwable e) {
			CoreLog.logException(TAG, e );
		}

		@Override
		public void onNext(DraftTipDb draftTipDb) {
			draft = draftTipDb;
			// Keeps the later start and needs init() to have run first. An unset (0) or earlier
			// stored start takes the presenter's value. Example: fromDate is 1000 and the draft
			// has 500, so the draft becomes 1000; if the draft has 2000, fromDate becomes 2000.
			if (draft.getFromDate() == 0 || fromDate.getMillis() > draft.getFromDate()) {
				draft.setFromDate(fromDate.getMillis());
			} else {
				fromDate = fromDate.withMillis(draft.getFromDate());
			}
			// Compared against the already reconciled fromDate. An unset end, or one before the
			// start, is replaced by the presenter's toDate, so the range cannot end before it
			// starts.
			if (draft.getToDate() == 0 || draft.getToDate() < fromDate.getMillis()) {
				draft.setToDate(toDate.getMillis());
			} else {
				toDate = toDate.withMillis(draft.getToDate());
			}
			view.showDraft(draft);
			updateDateText();
		}
	}

	public void loadDraft(String draftTipDbId) {
		saver.loadDraft(draftTipDbId, new LoadDraftSubscriber());
	}


	public void deleteDraft() {
		deleter.deleteDraft(draft.getId());
		// Clearing the draft makes a later pause find no content, so the deleted draft is not
		// saved again.
		draft = null;
		view2.handleBack();
	}
}
