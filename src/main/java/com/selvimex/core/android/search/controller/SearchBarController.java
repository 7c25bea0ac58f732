/*
 * Drives the search text field and its surrounding widget. It tracks a collapsed or expanded
 * state, animates the widget's side margins with WidthAnimation, toggles the clear button and soft
 * keyboard, and reports text, submit and state changes to a SearchBarListener. bindView must run
 * before any other call, because it looks up every view. onResume attaches the clear click, text
 * watcher, editor and touch listeners, and onPause removes the watcher and the editor listener.
 * The one-shot suppressTextEvents flag keeps programmatic text changes from reaching
 * onQueryTextChanged. pendingQuery together with expanding lets collapseAndRestore put back a
 * query that was set through setQueryText.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvimex.core.android.controller.BindableController;
import com.selvimex.core.android.generic.TouchDelegates;
import com.selvimex.core.android.map.MapIdProvider;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.util.ScreenUtils;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.animation.AnimationAdapter;

import app.resources.ResourceIds;

import org.apache.commons.lang3.StringUtils;

public class SearchBarController extends BindableController implements MapIdProvider {
	private EditText searchField;
	/**
	 * Package-private so that WidthAnimation can write its layout params on every frame.
	 */
	LinearLayout searchWidget;
	private View clearButton, separator;

	private SearchBarListener listener;

	private enum SearchBarState {
		COLLAPSED,
		EXPANDED
	}

	/**
	 * Changed as soon as an animation starts, not when it ends, so checks made during the
	 * animation already see the target state.
	 */
	private SearchBarState state = SearchBarState.COLLAPSED;
	/**
	 * Set by setQueryText and cleared by resetSearchBar. While it is set, collapseIfExpanded keeps
	 * the field text, and collapseAndRestore writes pendingQuery back when its animation ends.
	 */
	private boolean expanding;

	/**
	 * One-shot flag: the next onTextChanged clears it and skips onQueryTextChanged.
	 */
	private boolean suppressTextEvents;
	private CharSequence pendingQuery;

	/**
	 * -1 means the height has not been computed yet; see getCompositeId.
	 */
	private int cachedHeight = -1;

    /**
     * Does nothing unless the bar is expanded. The touch delegate is reset only when the animation
     * ends.
     */
    private void collapse() {
		if (state == SearchBarState.EXPANDED) {
			state = SearchBarState.COLLAPSED;
			animateWidth(false, new AnimationAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					applyWidgetLayout(false);
				}
			});
			// Passes true, which is the collapsed flag this listener takes.
			listener.onExpandedChanged(true);
			searchField.clearFocus();
		}
	}

	/**
	 * Unlike collapse, this runs in any state and forwards its animate argument to
	 * onExpandedChanged. At the end of the animation it writes back pendingQuery silently when
	 * expanding is set, or an empty string if pendingQuery is null or empty, and then resets the
	 * touch delegate.
	 */
	private void collapseAndRestore(boolean animate) {
		state = SearchBarState.COLLAPSED;
		animateWidth(false, new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {

				if (expanding) {
					setTextSilently(StringUtils.isEmpty(pendingQuery) ? "" : pendingQuery);
				}
				applyWidgetLayout(false);
			}
		});
		listener.onExpandedChanged(animate);
		searchField.clearFocus();
	}

	private void expand() {
		if (state == SearchBarState.COLLAPSED) {

			state = SearchBarState.EXPANDED;
			animateWidth(true, new AnimationAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					applyWidgetLayout(true);
				}
			});
		}
	}

    private void hideClearButton() {
		searchField.setBackgroundColor(Color.TRANSPARENT);
		clearButton.setVisibility(View.GONE);
	}

	private void applyWidgetLayout(boolean expanded) {
		TouchDelegates.setDefaultBottomTouchDelegate(searchWidget, (View)searchWidget.getParent() , expanded);
	}

	private void setTextAndMoveCursor(String query) {
		searchField.setText(query);
		searchField.setSelection(searchField.getText().length());
	}

	private void showClearButton() {
		searchField.setBackgroundColor(Color.WHITE);
		clearButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Posted to the widget's message queue, so the layout params are read and the animation starts
	 * later on the UI thread rather than inside the caller. The animation starts from the search
	 * button width and runs for the platform's short animation time.
	 */
	private void animateWidth(boolean expand, AnimationAdapter listener) {
		searchWidget.post(() -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchWidget.getLayoutParams();
            int startWidth = mContext.getResources().getDimensionPixelSize(R.dimen.search_button_width);
            Animation anim = new WidthAnimation(SearchBarController.this, startWidth, expand, params);
            anim.setDuration(mContext.getResources().getInteger(android.R.integer.config_shortAnimTime));
            if (listener != null) {
                anim.setAnimationListener(listener);
            }
            searchWidget.startAnimation(anim);
        });
	}

	/**
	 * Returns false so the EditText still handles the touch itself. Only a finger lift while
	 * collapsed counts as a tap.
	 */
	private View.OnTouchListener touchListener = (view, event) -> {
        if (event.getAction() == MotionEvent.ACTION_UP && state == SearchBarState.COLLAPSED) {
            onSearchBarTapped();
        }
        return false;
    };

	/**
	 * While collapsed, it drops pendingQuery, clears the text without a text event and asks the
	 * listener to collapse. While expanded, it keeps focus, shows the keyboard and clears the text
	 * with a text event, so the listener sees the empty query. Both paths end with
	 * onSearchBarUpdated.
	 */
	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (state == SearchBarState.COLLAPSED) {
				searchField.clearFocus();
				pendingQuery = null;
				clearTextWithFlag(true);
				listener.onCollapseRequested();
			} else if (state == SearchBarState.EXPANDED) {
				searchField.requestFocus();
				showSoftKeyboard(searchField);
				clearTextWithFlag(false);
			}
			listener.onSearchBarUpdated();
		}
	};

	private TextWatcher queryWatcher = new TextWatcher() {

		int selectionEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			listener.onTextEditing();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Records where the inserted text ends so afterTextChanged can place the cursor there.
			// For example, typing one character at position 3 gives start 3, count 1 and
			// selectionEnd 4.
			selectionEnd = start + count;

			// A new length of 0 forces start and count to 0, so this hides the button exactly when
			// the field becomes empty and shows it otherwise.
			if (s.length() == 0 && count == 0 && start == 0) {
                hideClearButton();
			} else {
				showClearButton();
			}

			// The clear button is updated before this check, so silent changes still toggle it.
			if (suppressTextEvents) {
				suppressTextEvents = false;
				return;
			}
			
			notifyListener(s);
		}

		private void notifyListener(CharSequence s) {
			// Listeners receive trimmed text, so "  cafe " is reported as "cafe".
			String query = s.toString().trim();
			listener.onQueryTextChanged(query);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Moves the cursor to the end of the latest insertion after every change, including
			// programmatic ones.
			searchField.setSelection(selectionEnd);
		}
	};

	public SearchBarController(Context context, SearchBarListener listener) {
		super(context);
		this.listener = listener;
	}

	private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
			// Soft keyboard action buttons deliver a null event. For hardware keys only
			// ACTION_DOWN submits, so the ACTION_UP of the same press returns false.
			if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
				listener.onEditorSubmitted();
				return true;
			}
			return false;
		}
	};


	public void	resetText() {
		clearTextWithFlag(false);
	}


	/**
	 * With true, the field is cleared without notifying onQueryTextChanged; with false, the
	 * listener sees the empty query.
	 */
	public void	clearTextWithFlag(boolean suppressTextEvent) {
		suppressTextEvents = suppressTextEvent;
		searchField.setText("");
	}

	public String 	getTrimmedText() {
		return searchField.getText().toString().trim();
	}

	/**
	 * Returns true only when it collapses. Without an expanding mark the text is cleared first,
	 * and that clear does notify the listener. With the mark set, collapseAndRestore restores
	 * pendingQuery when its animation ends.
	 */
	public boolean collapseIfExpanded() {
		if (state == SearchBarState.EXPANDED) {

			if (!expanding) {
				searchField.setText("");
			}

			collapseAndRestore(true);
			searchField.clearFocus();
			return true;
		}
		return false;
	}

	public void onSearchBarTapped()
	{
		submitSearch(false);
	}

	/**
	 * onFocusGained fires only from the collapsed state. An empty field reports onEmptyQuery;
	 * otherwise the untrimmed text is submitted, unlike getTrimmedText and onQueryTextChanged.
	 */
	public void submitSearch(boolean showKeyboard) {
		
		if (state == SearchBarState.COLLAPSED) {
			listener.onFocusGained();
		}
		if (showKeyboard) {
			searchField.requestFocus();
			showSoftKeyboard(searchField);
		}

		if(StringUtils.isEmpty(searchField.getText())){
			listener.onEmptyQuery();	
		}else{
			listener.onQuerySubmitted(searchField.getText().toString());
		}
	}

	public void 	showKeyboard() {
		 showSoftKeyboard(searchField);
	}
	
	public void 	hideKeyboard() {
		hideSoftKeyboard();
	}

	public void	selectAllText() {
		searchField.selectAll();
	}

	public void	expandSearchBar()
	{
		expand();
	}

	public void setQueryAndSearch(String query) {
		setQueryText(query);
	}

	/**
	 * Clears the text without notifying and drops the expanding mark, so a later
	 * collapseIfExpanded clears the text; pendingQuery itself is kept.
	 */
	public void resetSearchBar()
	{
		clearTextWithFlag(true);	
		expanding = false;
	}

	public void clearSearch()
	{
		resetText();
	}

	public void collapseAndHide() {
		hideSoftKeyboard();
		collapse();
		searchField.clearFocus();
	}

	public void setQueryText(String query) {
		// Set before setText so this change does not reach onQueryTextChanged.
		suppressTextEvents = true;
		searchField.setText(query);
		pendingQuery = query;
		expanding = true;
	}

	/**
	 * Unlike setQuerySilently, this notifies onQueryTextChanged, then moves the cursor to the end
	 * and shows the keyboard.
	 */
	public void applySuggestion(SuggestItem item) {
		setTextAndMoveCursor(item.getSearchText());
		showSoftKeyboard(searchField);
	}

	public void setQuerySilently(String query) {
		suppressTextEvents = true;
		setTextAndMoveCursor(query);
	}

	public void hideSeparator() {
		separator.setVisibility(View.INVISIBLE);
	}

	public interface SearchBarListener {
		void onEmptyQuery();
		void onQuerySubmitted(String query);
		void onEditorSubmitted();
		void onQueryTextChanged(String query);
		void onTextEditing();
		void onCollapseRequested();
		void onFocusGained();
		void onExpandedChanged(boolean collapsed);
		void onSearchBarUpdated();
	}

	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
	}

	public void clearAndReset() {
		clearTextWithFlag(true);
		pendingQuery = null;
	}

	public void setTextSilently(CharSequence text) {
		suppressTextEvents = true;
		searchField.setText(text);
	}

	public void showSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}

	@Override
	public void bindView(View v) {
		// Every view used elsewhere is looked up here, so this must run before onResume and before
		// any public method.
		searchWidget = (LinearLayout) v.findViewById(ResourceIds.search_fragment_search_text_widget);
		searchField = (EditText) v.findViewById(ResourceIds.search_fragment_search_text_box);

		clearButton = v.findViewById(ResourceIds.search_fragment_search_clear_button);
		separator = v.findViewById(ResourceIds.search_fragment_search_text_widget_bottom_separator);

		applyWidgetLayout(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		searchField.removeTextChangedListener(queryWatcher);
		searchField.setOnEditorActionListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		clearButton.setOnClickListener(clearClickListener);
		// Restores the clear button for text kept across a pause, since the watcher that toggles
		// it was detached.
		if (!StringUtil.isEmpty(searchField.getText().toString())) {
			showClearButton();
		}
		searchField.addTextChangedListener(queryWatcher);
		searchField.setOnEditorActionListener(editorListener);
		searchField.setOnTouchListener(touchListener);
		if (state == SearchBarState.EXPANDED) {
			expand();
		}
	}

	public void showSeparator()
	{
		separator.setVisibility(View.VISIBLE);
	}

	@Override
	public int getCompositeId() {
		// Computed once from the status bar height plus the widget's measured height; later size
		// changes are not picked up.
		if (cachedHeight == -1) {
			cachedHeight = ScreenUtils.getStatusBarHeight(mContext) + searchWidget.getMeasuredHeight();
		}
		return cachedHeight;
	}
}
