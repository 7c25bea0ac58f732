/*
 * Drives an expandable list of action items. The first Item is bound into a header row, and the
 * rest go into a ListView that is shown and hidden by animating its layout height. setViews must
 * run before setDescriptors, because binding the header reads the container. A ViewStub is
 * inflated into the list only on the first tap of the expand button. expandList and collapseList
 * share listAnimator and the expanded flag, so each tap reverses whatever the previous one
 * started.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ResourceIds;

import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.model.action.ActionListAdapter;
import com.selvimex.core.android.model.action.ActionListAdapter.Item;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DetailListView extends BaseController {

	private ListView listView;
	private ViewStub listStub;
	private List<Item> descriptors;
	/**
	 * Height of one list row in pixels; the expanded height is computed from it rather than
	 * measured.
	 */
	private int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.detail_list_item_size);
	private RelativeLayout container;
	private boolean expanded;
	private ValueAnimator listAnimator;

	public DetailListView(Context context) {
		super(context);
	}

	/**
	 * One row for every descriptor except the header one: with 4 descriptors and a 60 px item
	 * height this gives 3 * 60 = 180 px.
	 */
	private int getExpandedHeight() {
		return (descriptors.size() - 1) * itemHeight;
	}

	private void collapseList() {
		// Cancelling the running animator keeps two animators from writing the list height at
		// once. Cancel also fires that animator's end listener, so a cancelled expand still drops
		// its hardware layer.
		if (listAnimator != null) {
			listAnimator.cancel();
		}
		listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Starts from the current measured height, so a collapse begun mid-expand shrinks from
		// wherever the list has reached.
		ValueAnimator animator = ValueAnimator.ofInt(listView.getMeasuredHeight(), 0);
		listAnimator = animator;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int val = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
				layoutParams.height = val;
				listView.setLayoutParams(layoutParams);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				listView.setLayerType(View.LAYER_TYPE_NONE, null);
				listView.setVisibility(View.GONE);
			}
		});
		animator.setDuration(400);
		animator.setInterpolator(new DecelerateInterpolator(2));
		animator.start();
		// The flag flips when the animation starts, not when it ends, so the next tap picks the
		// opposite direction even while this animation runs.
		expanded = false;
	}

	private void expandList() {
		if (listAnimator != null) {
			listAnimator.cancel();
		}
		listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Always grows from 0. The start listener makes the list VISIBLE, which also undoes the
		// GONE that a cancelled collapse's end listener has just set.
		ValueAnimator animator = ValueAnimator.ofInt(0, getExpandedHeight());
		listAnimator = animator;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int val = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
				layoutParams.height = val;
				listView.setLayoutParams(layoutParams);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				listView.setLayerType(View.LAYER_TYPE_NONE, null);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				listView.setVisibility(View.VISIBLE);
			}
		});
		animator.setInterpolator(new DecelerateInterpolator(2));
		animator.setDuration(400);
		animator.start();
		expanded = true;
	}

	private void inflateList() {
		// Replaces the stub with the inflated ListView. A stub can be inflated only once, which is
		// why the click handler checks listView for null first.
		listView = (ListView) listStub.inflate();
		ArrayAdapter<Item> stringArrayAdapter = new ActionListAdapter(mContext, R.layout.phone_item);
		// the first descriptor is shown in the header, the rest go into the list
		for (int i = 1; i < descriptors.size(); i++) {
			stringArrayAdapter.add(descriptors.get(i));
		}
		listView.setAdapter(stringArrayAdapter);
	}

	private void bindMainItem() {
		final Item firstDescriptor = descriptors.get(0);
		ImageView btn = container.findViewById(ResourceIds.item_action_btn);
		container.setOnClickListener(firstDescriptor.clickListener);
		int iconRes = firstDescriptor.iconRes;
		// -1 marks an Item without an icon; the icon click listener is attached only when an icon
		// is set.
		if (iconRes != -1) {
			btn.setImageResource(iconRes);
			if (firstDescriptor.iconClickListener != null) {
				btn.setOnClickListener(firstDescriptor.iconClickListener);
			}
		}
		TextView textView = container.findViewById(ResourceIds.item_main_text);
		textView.setText(firstDescriptor.title);
		if (!StringUtils.isEmpty(firstDescriptor.subtitle)) {
			TextView label = container.findViewById(ResourceIds.item_label);
			label.setText(firstDescriptor.subtitle);
			label.setVisibility(View.VISIBLE);
		}
		// The expand button appears only when there are items beyond the header one to list.
		if (descriptors.size() > 1) {
			final ImageView expandBtn = container.findViewById(ResourceIds.expand_btn);
			expandBtn.setVisibility(View.VISIBLE);
			expandBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// A ListView handed to setViews is used as it is, so in that case this class
					// never fills its adapter.
					if (listView == null) {
						inflateList();
					}
					if (!expanded) {
						expandList();
						expandArrow(expandBtn);
					} else {
						collapseList();
						collapseArrow(expandBtn);
					}
				}

			});
		}
	}

	private void animateRotation(final ImageView view, float from, float to) {
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", from, to);
		rotate.setInterpolator(new AnticipateOvershootInterpolator());
		rotate.setDuration(400);
		rotate.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				view.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		});
		rotate.start();
	}

	private void collapseArrow(final ImageView view) {
		animateRotation(view, view.getRotation(), 45);
	}

	private void expandArrow(final ImageView view) {
		animateRotation(view, view.getRotation(), -90);
	}

	public void setDescriptors(List<Item> descriptors) {
		this.descriptors = descriptors;
		if (descriptors == null || descriptors.isEmpty()) {
			throw new IllegalArgumentException("DetailListView provided with empty or null descriptor list");
		}
		bindMainItem();
	}

	/**
	 * Accepts either a ListView that is already inflated, whose current visibility becomes the
	 * expanded state, or a ViewStub to inflate later. Any other view type fails the cast.
	 */
	public void setViews(RelativeLayout container, View listStub) {
		this.container = container;
		if(listStub instanceof ListView) {
			this.listView = (ListView) listStub;
			expanded = this.listView.getVisibility() == View.VISIBLE;
			return;
		}
		this.listStub = (ViewStub) listStub;
	}

}
