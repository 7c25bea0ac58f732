/*
 * Presenter for tip details whose two inner classes fit an Rx chain. TipEntityMapper turns a
 * TipEntity into a TipDetailUI with the injected transformer. TipDetailSubscriber then stores each
 * result, runs onTipLoaded and asks the view to show it. On error it calls the view's hideLoading
 * and logs the exception. The transformer must be injected before any mapping runs.
 */
package com.selvimex.core.android.proposition.generic;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.proposition.presenter.PreviewPresenter;
import com.selvimex.core.android.proposition.details.model.TipDetailTransformer;
import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;
import com.selvimex.core.android.proposition.preview.view.TipDetailView;

import rx.Subscriber;
import rx.functions.Func1;

public abstract class TipDetailPresenter<T extends TipDetailView> extends BasePropositionPresenter<T> {

	public static final String TAG2 = PreviewPresenter.class.getName();
	protected TipDetailTransformer transformer;

	public class TipEntityMapper implements Func1<TipEntity, TipDetailUI> {
		@Override
		public TipDetailUI call(final TipEntity entity) {
			return transformer.transform(entity);
		}
	}

	public class TipDetailSubscriber extends Subscriber<TipDetailUI> {

		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(final Throwable e) {
			view.hideLoading();
			CoreLog.logException(TAG2, e);
		}

		@Override
		public void onNext(final TipDetailUI detail) {
			// Stored before the view update so that image clicks and openMap, which read
			// propositionDetail, see this tip.
			propositionDetail = detail;
			onTipLoaded(detail);
			view.showTipDetail(detail);
		}
	}

	/**
	 * Runs after the detail is stored and before the view shows it; empty by default.
	 */
	protected void onTipLoaded(TipDetailUI detail) {

	}

	@Override
	protected MapState adjustViewport(MapState viewport) {
		return viewport;
	}
}
