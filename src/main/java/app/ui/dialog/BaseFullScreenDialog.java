/*
 * Abstract base for frameless, non-cancelable DialogFragments, where each subclass supplies a tag
 * and a layout. showDialog adds the fragment under that tag. onCreate sets the style, onCreateView
 * inflates the subclass layout, and onStart adjusts the dialog window once it exists.
 */
package app.ui.dialog;

import com.selvimex.core.android.R;
import app.resources.ResourceIds2;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;


public abstract class BaseFullScreenDialog extends DialogFragment {

    /**
     * Tag that showDialog passes to the FragmentManager, which can later use it to find this
     * fragment.
     */
    public abstract String getDialogTag();

    protected abstract int getLayoutResId();

    /**
     * Shows this dialog tagged with {@link #getDialogTag()}.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getDialogTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built; STYLE_NO_FRAME removes the
        // default frame around the content.
        setStyle(STYLE_NO_FRAME, ResourceIds2.SelvimexWidgetMaterialTheme);
        // The back key and touches outside no longer dismiss the dialog, so it closes only through
        // code.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the dialog itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is set up here, after super.onStart, rather than in onCreate, where
        // the dialog and its window may not exist yet.
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.full_screen_dialog_invisible_background);
        // setFlags changes only the bits in the mask, here just FLAG_NOT_FOCUSABLE, so the window
        // does not take key input focus.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
