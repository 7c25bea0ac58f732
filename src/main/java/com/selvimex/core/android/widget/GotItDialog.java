/*
 * Shows an informational dialog with an optional title, an optional image, a message and one
 * button that dismisses it and can also finish the host activity. Callers either fill a Builder or
 * use a static show helper, and both paths end in newInstance, which resolves string resource ids
 * to text and stores everything in the fragment arguments. When the view is created, the base
 * class inflates the layout without a title bar and with outside touches ignored. The bind methods
 * then read the arguments back to fill or hide each part, with -1 meaning a title, image or button
 * text is absent.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.resources.ResourceIds;
import app.resources.StringIds;

import com.selvimex.core.android.util.ResourceHelper;

public class GotItDialog extends BaseDialogFragment {
    /**
     * Keys into the Bundle given to setArguments. The arguments hold the dialog's content instead
     * of fields, so it is rebuilt from them when the fragment is recreated.
     */
    private static final String TEXT = "com.selvimex.core.android.widget.GotItDialog.TEXT";
    private static final String TITLE = "com.selvimex.core.android.widget.GotItDialog.TITLE";
    private static final String IMAGE = "com.selvimex.core.android.widget.GotItDialog.IMAGE";
    private static final String BUTTON_TEXT = "com.selvimex.core.android.widget.GotItDialog.BUTTON_TEXT";
    private static final String CLOSE_ACTIVITY_ON_DISMISS = "com.selvimex.core.android.widget.GotItDialog.CLOSE_ACTIVITY_ON_DISMISS";

    /**
     * Collects resource ids before the dialog exists. A field that is never set stays 0; only -1
     * is treated as absent by newInstance and the bind methods.
     */
    public static class Builder {

        private int title;
        private int text;
        private int image;
        private int buttonText;
        private boolean closeActivity;

        public void setCloseActivityOnDismiss(boolean closeActivity)
        {
            this.closeActivity = closeActivity;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public void setImage(int imageDrawableResourceId) {
            this.image = imageDrawableResourceId;
        }

        public void setText(int text) {
            this.text = text;
        }

        public void setButtonText(int text) {
            this.buttonText = text;
        }

        public GotItDialog build() {
            return GotItDialog.newInstance(title, image, text, buttonText, closeActivity);
        }
    }

    private static GotItDialog newInstance(int title,
                                           int imageDrawableResourceId,
                                           int text,
                                           int buttonText,
                                           boolean closeActivity) {
        GotItDialog dialog = new GotItDialog();
        Bundle args = new Bundle();
        // Strings are resolved here, so the arguments carry text rather than ids. A -1 title or
        // button text is stored as null, which later hides the header or keeps the layout's own
        // button label.
        args.putString(TITLE, (title != -1) ? ResourceHelper.getString2(title) : null);
        // The message has no -1 case and is always resolved.
        args.putString(TEXT, ResourceHelper.getString2(text));
        args.putInt(IMAGE, imageDrawableResourceId);
        args.putString(BUTTON_TEXT, (buttonText != -1) ? ResourceHelper.getString2(buttonText) : null);
        args.putBoolean(CLOSE_ACTIVITY_ON_DISMISS, closeActivity);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Gives a dialog with no title, a small image and the platform OK label on its button, so the
     * caller only has to set the message.
     */
    public static Builder createTextBuilder(int text) {
        Builder builder = new Builder();
        builder.setTitle(-1);
        builder.setImage(R.drawable.blinking_owl_small);
        builder.setButtonText(android.R.string.ok);
        builder.setText(text);
        return builder;
    }

    private static GotItDialog showWithImage(FragmentManager fm, int title, int imageDrawableResourceId, int text) {
        // Passing -1 as the button text keeps the label defined in the layout, and the activity is
        // not closed on dismiss.
        return createAndShow(fm, title, imageDrawableResourceId, text, -1, false);
    }

    private static GotItDialog createAndShow(FragmentManager fm, int title, int imageDrawableResourceId, int text, int buttonText, boolean closeActivity) {
        GotItDialog dialog = newInstance(title, imageDrawableResourceId, text, buttonText, closeActivity);
        dialog.showDialog(fm);
        return dialog;
    }

    public static GotItDialog showTipsHelp(FragmentManager fm) {
        // -1 for the image leaves the image view as the layout defines it.
        return showWithImage(fm, StringIds.tips_help_title, -1, StringIds.tips_help_desc);
    }

    public static GotItDialog showPinHelp(FragmentManager fm) {
        return showWithImage(fm, -1, R.drawable.pin_viewer, StringIds.discover_center_pin_help_desc);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.got_it_dialog_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        bindButton(view);
        bindHeader(view);
        bindImage(view);
        bindText(view);
    }

    private void bindButton(View view) {
        TextView button = (TextView) view.findViewById(ResourceIds.got_it_dialog_button);
        // Dismisses first and then, if requested at build time, finishes the activity hosting the
        // dialog.
        button.setOnClickListener(clickedView -> {
            dismiss();
            
            if(getArguments().getBoolean(CLOSE_ACTIVITY_ON_DISMISS))
            {
                getActivity().finish();
            }
        });

        String buttonText = getArguments().getString(BUTTON_TEXT);
        if(buttonText != null) button.setText(buttonText);
    }

    private void bindHeader(View view) {
        String title = getArguments().getString(TITLE);
        TextView header = (TextView) view.findViewById(ResourceIds.got_it_dialog_header);
        if(title != null) {
            header.setText(title);
        } else {
            header.setVisibility(View.GONE);
        }
    }

    private void bindImage(View view) {
        // The image view is made visible only when an image id was given; -1 leaves it untouched.
        int image = getArguments().getInt(IMAGE, -1);
        if(image != -1) {
            ImageView imageView = (ImageView) view.findViewById(ResourceIds.got_it_dialog_image);
            imageView.setImageDrawable(ResourceHelper.getDrawable2(image));
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void bindText(View view) {
        TextView text = (TextView) view.findViewById(ResourceIds.got_it_dialog_text);
        text.setText(getArguments().getString(TEXT));
    }

    @Override
    protected String getDialogTag() {
        return "com.selvimex.core.android.widget.GotItDialog";
    }

    /**
     * False both before the dialog has been created and while it is hidden.
     */
    public boolean isGotItShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
