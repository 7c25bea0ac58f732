/*
 * Base fragment that renders one tip's details. When the presenter delivers a TipDetailUI through
 * showTipDetail, it fills the bound views, starts a Fresco load for the tip picture and a Picasso
 * load for the author avatar, and routes map and image clicks back to the presenter. The Fresco
 * data source is kept in a field so that onPause can close it after pausing the presenter.
 * hideLoading leaves the screen by popping the back stack and then shows a dialog saying the tip
 * seems missing. Subclasses supply the presenter and may adjust that dialog through onDialogShown.
 */
package com.selvimex.core.android.proposition.generic;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.image.ImageLoader;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.details.view.BaseTipDetailFragment;
import com.selvimex.core.android.proposition.details.view.PropositionTipDetailFragment;
import com.selvimex.core.android.proposition.preview.view.TipDetailView;
import com.selvimex.core.android.search.ui.AvatarTransformation;
import com.selvimex.core.android.widget.GotItDialog;
import com.selvimex.core.android.widget.RoundedStatMapView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.stfalcon.frescoimageviewer.ImageViewer;


import java.util.Collections;

import retrofit.android.MainThreadExecutor;

public abstract class AbstractTipDetailFragment extends BaseTipDetailFragment implements TipDetailView {

	/**
	 * Both keys are prefixed with PropositionTipDetailFragment's class name, so arguments built
	 * with TIP_ID_KEY and MAP_VIEWPORT_KEY match what this fragment reads.
	 */
	public static final String TAG = PropositionTipDetailFragment.class.getName();
	public static final String TIP_ID_KEY = TAG + ".TIP_ID_KEY";
	public static final String MAP_VIEWPORT_KEY = TAG + ".MAP_VIEWPORT";

	@BindView(app.resources.ResourceIds.preview_tip_user_avatar)
	ImageView previewTipUserAvatar;
	@BindView(app.resources.ResourceIds.preview_tip_user_name)
	TextView previewTipUserName;
	@BindView(app.resources.ResourceIds.preview_tip_title)
	TextView previewTipTitle;
	@BindView(app.resources.ResourceIds.preview_tip_desc)
	TextView previewTipDesc;
	@BindView(app.resources.ResourceIds.preview_tip_image)
	ImageView previewTipImage;
	@BindView(app.resources.ResourceIds.preview_tip_map)
	RoundedStatMapView previewTipMap;
	@BindView(app.resources.ResourceIds.preview_tip_date)
	TextView previewTipDate;

	/**
	 * Held so onPause can close the pending image request; each loadTipImage call replaces it.
	 */
	private DataSource<CloseableReference<CloseableImage>> imageDataSource;

	@Override
	protected int getLayoutResId() {
		return R.layout.proposition_details;
	}

	/**
	 * The tip id from the arguments doubles as the analytics key; Bundle.getString returns null
	 * when TIP_ID_KEY is absent.
	 */
	@Override
	protected String getAnalyticsKey() {
		return getArguments().getString(TIP_ID_KEY);
	}

	/**
	 * The message becomes the viewer's single item; BasePropositionPresenter.onTipImageClicked
	 * passes the tip image URL here, so this opens a viewer on that image.
	 */
	@Override
	public void showError(String message) {
		new ImageViewer.Builder<>(getActivity(), Collections.singletonList(message))
				.build()
				.show();
	}

	/**
	 * Reached from TipDetailSubscriber.onError: the fragment pops itself off the back stack first,
	 * then shows the dialog on the same fragment manager.
	 */
	@Override
	public void hideLoading() {
		getFragmentManager().popBackStack();
		GotItDialog.Builder builder = GotItDialog.createTextBuilder(app.resources.StringIds.this_tip_seems_to_be_missing);
		onDialogShown(builder);
		builder.build()
				.showDialog(getFragmentManager());
	}

	/**
	 * Hook that runs before the dialog is built, letting subclasses change the builder; it does
	 * nothing by default.
	 */
	protected void onDialogShown(GotItDialog.Builder builder) {

	}

	@Override
	protected abstract TipDetailPresenter getPresenter();

	@Override
	public void showTipDetail(final TipDetailUI detail) {
		viewHelper.setHeaderText(detail.getHeading());
		previewTipTitle.setText(detail.getHeading());
		previewTipDesc.setText(detail.getText());
		previewTipMap.setLocation(detail.getLocation());
		// The viewport is read from the arguments at click time, not when the detail arrives; the
		// inherited presenter field is passed as the launcher that shows the map.
		previewTipMap.setOnClickListener(view -> {
			MapState viewport = getArguments().getParcelable(MAP_VIEWPORT_KEY);
			getPresenter().openMap(presenter, viewport);
		});
		previewTipUserName.setText(detail.getAuthorNick());
		previewTipDate.setText(detail.getDatePeriod());
		loadTipImage(detail.getImageUrl());
		CoreApplication.getPicasso()
				.load(detail.getAuthorAvatarUrl())
				.transform(new AvatarTransformation())
				.into(previewTipUserAvatar);
		previewTipImage.setOnClickListener(view -> getPresenter().onTipImageClicked());
	}

	/**
	 * Overwrites imageDataSource, so onPause closes only the most recent request.
	 */
	private void loadTipImage(String imageUrl) {
		imageDataSource = ImageLoader.loadImage(getActivity().getApplicationContext(), imageUrl);
		// Callbacks run through MainThreadExecutor so setImageBitmap happens on the UI thread; a
		// failure is only logged and leaves the image view as it was.
		imageDataSource.subscribe(new BaseBitmapDataSubscriber() {
			@Override
			protected void onNewResultImpl(Bitmap bitmap) {
				previewTipImage.setImageBitmap(bitmap);
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
				CoreLog.logThrowable(TAG, "Problem with downloading tip image", source.getFailureCause());
			}
		}, new MainThreadExecutor());
	}

	@Override
	public void onPause() {
		super.onPause();
		getPresenter().pause();
		// The field is still null if no detail was shown; closing stops an unfinished load so no
		// bitmap is delivered after pause.
		if (imageDataSource != null) {
			imageDataSource.close();
		}
	}

	@Override
	public void onRightButtonClick() {

	}
}
