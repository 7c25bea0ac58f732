/*
 * Shows a scrollable text overlay straight in a WindowManager and keeps adding messages to it. The
 * first appendMessage inflates the layout, binds listeners and adds the view to the window. Later
 * calls add a blank line and then the new text. The close button removes the view and clears
 * shown, so the next append builds the overlay again from scratch. Tapping the text shares all of
 * it through ShareUtil.
 */
package com.selvimex.core.android.dialog;

import com.selvimex.core.android.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.ScreenUtils;
import com.selvimex.core.android.util.ShareUtil;


public class PopupOverlay {
	private boolean shown;
	private TextView messageView;
	private Button closeButton;
	private Context context;
	private WindowManager windowManager;
	private View rootView;
	private static final int layoutRes = R.layout.scrollable_dialog;

	public PopupOverlay(Context context, WindowManager windowManager) {
		this.context = context;
		this.windowManager = windowManager;
	}

	/**
	 * Layout params come from ScreenUtils built with the application context, not the stored one.
	 */
	private void attach() {
		final WindowManager.LayoutParams params = ScreenUtils.createOverlayParams(CoreApplication.getAppContext());
		windowManager.addView(rootView, params);
	}

	/**
	 * Clearing rootView and shown makes the next appendMessage call init again instead of writing
	 * to a removed view.
	 */
	private void detach() {
		windowManager.removeView(rootView);
		rootView = null;
		shown = false;
	}

	private void inflateViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(layoutRes, null);

		messageView = (TextView) rootView.findViewById(app.resources.ResourceIds.scrollable_dialog_text);
		closeButton = (Button) rootView.findViewById(app.resources.ResourceIds.close_btn);
	}

	/**
	 * The order matters: bindListeners needs the views that inflateViews found, and attach needs
	 * rootView set.
	 */
	private void init() {
		inflateViews();
		bindListeners();
		attach();
	}

	private void bindListeners() {
		messageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.shareText(messageView.getText().toString(), context);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detach();
			}
		});
	}

	/**
	 * Two calls with "A" then "B" leave the text as "A\n\nB". After a close, the next call starts
	 * again with only its own text.
	 */
	public void appendMessage(String string) {
		if (!shown) {
			init();
		} else {
			string = messageView.getText() + "\n\n" + string;
		}

		messageView.setText(string);
		shown = true;
	}


}
