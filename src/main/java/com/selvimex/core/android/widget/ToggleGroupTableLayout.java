/*
 * Lays out a row of toggle buttons in a table, tracks which one is checked and reports each change
 * to an OnCheckedChangeListener. Styled attributes choose the backgrounds for the left, centre,
 * right and single positions. Those backgrounds are reapplied to the buttons that are not GONE
 * whenever a row is added, a view is removed or a button's visibility changes. Clicks from each
 * CustomToggleButton in an added row go to onClick, which hands an id to setCheckedToggleButton,
 * the only method that moves the checked state. The value -666 stands for both no background
 * resource and no checked button.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ToggleGroupTableLayout extends TableLayout implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(ToggleGroupTableLayout group, int checkedButtonId);
	}

	private boolean radioMode = false;
	private int leftMostBackground, centerBackground, rightMostBackground, singleBackground;
	private boolean boldFontOnCheckedItem;
	private CustomToggleButton checkedButton, previouslyCheckedButton;
	/**
	 * Null means checked changes go unreported.
	 */
	OnCheckedChangeListener checkedChangeListener;

	public ToggleGroupTableLayout(Context context) {
		super(context);
	}

	private void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ToggleGroupTableLayout, 0, 0);
		try {
			setRadioMode(attributes.getBoolean(R.styleable.ToggleGroupTableLayout_radioButtonMode, false));
			{
				// a common button background overrides the position-specific ones
				int buttonBackground = attributes.getResourceId(R.styleable.ToggleGroupTableLayout_buttonBackground, -666);
				// When buttonBackground is set it is used for all four positions, and each
				// position attribute is read only as a fallback. -666 marks an attribute that was
				// not given.
				leftMostBackground = buttonBackground != -666 ? buttonBackground : attributes.getResourceId(R.styleable.ToggleGroupTableLayout_leftMostBackground, -666);
				centerBackground = buttonBackground != -666 ? buttonBackground : attributes.getResourceId(R.styleable.ToggleGroupTableLayout_centerBackground, -666);
				rightMostBackground = buttonBackground != -666 ? buttonBackground : attributes.getResourceId(R.styleable.ToggleGroupTableLayout_rightMostBackground, -666);
				singleBackground = buttonBackground != -666 ? buttonBackground : attributes.getResourceId(R.styleable.ToggleGroupTableLayout_singleBackground, -666);
			}
			boldFontOnCheckedItem = attributes.getBoolean(R.styleable.ToggleGroupTableLayout_boldFontOnCheckedItem, false);
		} finally {
			attributes.recycle();
		}
	}

	public ToggleGroupTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	private void applyBackground(int background, View v) {
		// -666 means no background was configured, so the button is made transparent instead of
		// keeping its own background.
		if(background == -666) {
			v.setBackgroundColor(Color.TRANSPARENT);
		}else {
			v.setBackgroundResource(background);
		}
	}

	/**
	 * Returns null when no view has that id, as for -666, so the caller ends up with no checked
	 * button.
	 */
	private CustomToggleButton checkButton(int buttonId, boolean checked) {
		CustomToggleButton button = (CustomToggleButton) findViewById(buttonId);
		if (button != null) {
			button.setChecked(checked);
			if (boldFontOnCheckedItem) {
				button.getTextView().setTypeface(Typeface.DEFAULT_BOLD);
			}
		}
		return button;
	}

	private void updateButtonStyles() {
		// Only GONE children are left out, so INVISIBLE buttons still take a position. With no
		// visible children, nothing is restyled.
		int childCount = getVisibleChildrenIndexes().size();
		TableRow row = findViewById(ResourceIds.toggle_group_row);
		if(childCount == 1) {
			styleSingleButton(row);
		}else if (childCount > 1) {
			styleMultipleButtons(row);
		}
	}

	/**
	 * With visible buttons A, B and C, A gets the left background and B and C the centre one, then
	 * C is overwritten with the right background. Children that are not CustomToggleButton are
	 * skipped.
	 */
	private void styleMultipleButtons(TableRow row) {
		boolean firstItem = true;
		CustomToggleButton lastButton = null;
		for (Integer index : getVisibleChildrenIndexes()) {
			if (row.getChildAt(index) instanceof CustomToggleButton) {
				CustomToggleButton sibling = (CustomToggleButton) row.getChildAt(index);
				if (firstItem) {
					lastButton = sibling;
					applyBackground(leftMostBackground, sibling);
					firstItem = false;
				} else {
					lastButton = sibling;
					applyBackground(centerBackground, sibling);
				}
			}
		}
		if (lastButton != null) {
			applyBackground(rightMostBackground, lastButton);
		}

	}

	private List<Integer> getVisibleChildrenIndexes() {
		List<Integer> visibleChildren = new ArrayList();
		TableRow row = findViewById(ResourceIds.toggle_group_row);
		if (row != null) {
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i).getVisibility() != GONE) {
					visibleChildren.add(i);
				}
			}
		}
		return visibleChildren;
	}

	private void styleSingleButton(TableRow row) {
		// Only the visible child is styled. Its left and right margins are cleared while the top
		// and bottom margins are kept.
		CustomToggleButton child = (CustomToggleButton) row.getChildAt(getVisibleChildrenIndexes().get(0));
		
		TableRow.LayoutParams params = (TableRow.LayoutParams) child.getLayoutParams();
		applyBackground(singleBackground, child);
		
		params.setMargins(0, params.topMargin, 0, params.bottomMargin);
		child.setLayoutParams(params);
	}

	private void setChildrenOnClickListener(TableRow row) {
		for(int i = 0; i < row.getChildCount(); i++) {
			View child = row.getChildAt(i);
			if(child instanceof CustomToggleButton) {
				child.setOnClickListener(this);
			}
		}
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Every child added here is cast to TableRow, so only rows may be added to this layout.
		setChildrenOnClickListener((TableRow) child);
		updateButtonStyles();
	}

	public boolean isRadioMode() {
		return this.radioMode;
	}

	public void setButtonVisible(int id, boolean visible) {
		TableRow row = findViewById(ResourceIds.toggle_group_row);
		View viewToShow = findViewById(id);
		if (viewToShow != null) {
			viewToShow.setVisibility(visible ? VISIBLE : GONE);
			updateButtonStyles();
		}
	}

	public int getCheckedToggleButtonId() {
		return checkedButton != null ? checkedButton.getId() : -666;
	}

	public int getPreviouslyCheckedToggleButtonId() {
		return previouslyCheckedButton != null ? previouslyCheckedButton.getId() : -666;
	}

	@Override
	public void onClick(View v) {
		CustomToggleButton button = (CustomToggleButton) v;
		// In radio mode a click always checks the clicked button. Otherwise a button that reports
		// itself checked leads to -666, which clears the selection, and an unchecked one becomes
		// the checked button.
		int nextCheckedId = isRadioMode() ? button.getId() : (button.isChecked() ? -666 : button.getId());
		setCheckedToggleButton(nextCheckedId);
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
		updateButtonStyles();
	}

	public void setCheckedToggleButton(int buttonId) {
		// Asking for the id that is already checked does nothing and fires no callback.
		boolean checkedIdChanged = (buttonId != getCheckedToggleButtonId()) ? true : false;
		if (checkedIdChanged) {
			if (checkedButton != null){
				checkedButton.setChecked(false);
				if (boldFontOnCheckedItem) {
					checkedButton.getTextView().setTypeface(Typeface.DEFAULT);
				}				
				// The previous button changes only when there was a checked button to replace.
				previouslyCheckedButton = checkedButton;
			}
			checkedButton = checkButton(buttonId, true);
			// The listener receives the id actually stored, so a request for an id that no view
			// has is reported as -666.
			if(checkedChangeListener != null) checkedChangeListener.onCheckedChanged(this, getCheckedToggleButtonId());
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.checkedChangeListener = onCheckedChangeListener;
	}

	public void setRadioMode(boolean radioMode) {
		this.radioMode = radioMode;
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
		setChildrenOnClickListener((TableRow)child);
	}

}
