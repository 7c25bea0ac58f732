/*
 * Full-screen dialog that explains a permission before the system prompt and reports the user's
 * choice to its hosting activity. onCreateView reads the Bundle made by PermissionGuideBuilder. It
 * fills or hides the texts, sets an optional image and background color, and wires the reject and
 * next buttons to PermissionGuideListener calls that carry the stored request id. The hosting
 * activity must implement that listener, because each click casts getActivity to it.
 */
package permission.guide;

import com.selvimex.core.android.R;
import app.resources.ResourceIds2;
import app.resources.ResourceIds;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.BaseFullScreenDialog;
import androidx.core.content.ContextCompat;
import core.selvimex.com.view.generic.ButtonStateDrawable;

public abstract class PermissionGuideFragment extends BaseFullScreenDialog {


    /**
     * This is read from the arguments in onCreateView and passed back with every click, so the
     * listener knows which request the click belongs to.
     */
    private int requestId;

    private View rootView;

    private CheckBox doNotShowCheckBox;

    private void setTextOrHide(String key, int viewId) {
        // A missing key yields 0, which means the view is hidden.
        int resId = getArguments().getInt(key, 0);
        TextView textView = (TextView) rootView.findViewById(viewId);
        if (resId != 0) {
            textView.setText(getResources().getString(resId));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.permission_guide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base dialog inflates the layout from getLayoutResId. The result must be stored
        // before setTextOrHide runs, because that helper searches rootView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        requestId = getArguments().getInt("PermissionDialogFragment.REQUEST_ID");
        // The flag is inverted. When the argument is true, this local is false and the checkbox is
        // hidden below. A missing key reads as false and leaves the checkbox visible.
        boolean dontShowAgain = !getArguments().getBoolean("PermissionDialogFragment.DONT_SHOW_NEVER_ASK_AGAIN_CHECKBOX");

        doNotShowCheckBox = (CheckBox) rootView.findViewById(ResourceIds.permission_guide_do_not_show_btn);
        // INVISIBLE rather than GONE keeps the checkbox's space in the layout.
        if (!dontShowAgain) doNotShowCheckBox.setVisibility(View.INVISIBLE);

        rootView.findViewById(ResourceIds.permission_guide_reject_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGuideListener listener = (PermissionGuideListener) getActivity();
                listener.onRejectClicked(requestId, doNotShowCheckBox.isChecked());
            }
        });

        rootView.findViewById(ResourceIds.permission_guide_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGuideListener listener = (PermissionGuideListener) getActivity();
                listener.onNextClicked(requestId);
            }
        });

        //set header, message and small message if any
        setTextOrHide("PermissionDialogFragment.HEADER_TEXT_RES_ID", ResourceIds.permission_guide_header);
        setTextOrHide("PermissionDialogFragment.MESSAGE_TEXT_RES_ID", ResourceIds.permission_guide_message);
        setTextOrHide("PermissionDialogFragment.SMALL_MESSAGE_TEXT_RES_ID", ResourceIds.permission_guide_small_message);

        int imageResId = getArguments().getInt("PermissionDialogFragment.IMAGE_RES_ID", 0);
        if (imageResId != 0) {
            ((ImageView) rootView.findViewById(ResourceIds.permission_guide_image)).setImageResource(imageResId);
        }
        int backgroundResId = getArguments().getInt("PermissionDialogFragment.BACKGROUND_RES_ID", 0);
        if (backgroundResId != 0) {
            // The background id is used as a color resource. The same color also builds the ripple
            // background of the next button.
            int color = ContextCompat.getColor(getContext(), backgroundResId);
            rootView.setBackgroundColor(color);
            Drawable drawable = new ButtonStateDrawable(color, getContext()).getRippleBackground();
            // setBackground exists only from API 16. Older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.findViewById(ResourceIds.permission_guide_next_btn).setBackground(drawable);
            } else {
                rootView.findViewById(ResourceIds.permission_guide_next_btn).setBackgroundDrawable(drawable);
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog there is no window, so the animation is skipped.
        if (getDialog() == null)
            return;
        getDialog().getWindow().setWindowAnimations(ResourceIds2.permission_guide_anim);
    }
}
