/*
 * Dagger member-injection helper that sets a TipDetailPresenter's protected transformer field
 * directly; this works because the helper shares the presenter's package.
 */
package com.selvimex.core.android.proposition.generic;

import com.selvimex.core.android.proposition.details.model.TipDetailTransformer;
import com.selvimex.core.android.proposition.preview.view.TipDetailView;

import dagger.MembersInjector;

public abstract class TipDetailPresenterInjector<T extends TipDetailView> implements MembersInjector<TipDetailPresenter<T>> {
	public static <T extends TipDetailView> void injectTransformer(TipDetailPresenter<T> instance,
																   TipDetailTransformer transformer) {
		instance.transformer = transformer;
	}
}
