/*
 * Contract between a proposition view and its presenter: the view is attached first, then image
 * and map actions are forwarded here, while Lifecycle supplies the remaining methods.
 */
package com.selvimex.core.android.proposition.generic;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.proposition.preview.view.MessageView;
import com.selvimex.core.android.showonmap.launch.PropositionLauncher;

public interface PropositionPresenter<T extends MessageView> extends Lifecycle {
	void openImageViewer(String imageUrl);

	void onTipImageClicked();

	/**
	 * The caller supplies the launcher, so the presenter needs no stored reference to it.
	 */
	void openMap(PropositionLauncher presenter, MapState viewport);

	void attachView(T view);
}
