package com.selvimex.core.android.launcher.menu;

import com.selvimex.core.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.controller.ViewOwnerController;
import com.selvimex.core.android.emma.EmmaConnection;

import app.resources.ResourceIds;

/**
 * Controller for various menu selections such as application information and
 * going back one page.
 * 
 */
public class MenuSelectionController extends ViewOwnerController implements
        View.OnClickListener {

    /**
     * The same instance is passed to runWhenDocumentAvailable and to
     * cancelRunWhenDocumentAvailable, so it must stay a single field rather than be recreated.
     */
    private Runnable emptyTask = new Runnable() {

        @Override
        public void run() {

        }

    };

    private EmmaConnection selectionHandler;

    private BroadcastReceiver selectionReceiver;

    /**
     * 
     * @param context the context for the controller
     */
    public MenuSelectionController(Context context) {
        super(context);
        // Broadcast Receiver for changes of the selected launcher tag
        selectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the selected tag is the app-info-fragment the back
                // button is enabled and the appInfo button is disabled.
                // Otherwise we disable the backButton and enable the
                // appInfoButton
                String action = intent.getAction();
                if ("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED".equals(action)) {
                    String tag = intent
                            .getStringExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG");
                    // The tag extra must be present, since equals is called on it.
                    if (tag
                            .equals("APP_INFO_FRAGMENT")) {
                        setBackEnabled(true);
                        setAppInfoEnabled(false);
                    } else {
                        // Disable back button and enable appInfo-button
                        setBackEnabled(false);
                        setAppInfoEnabled(true);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(selectionReceiver,
                new IntentFilter("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED"));

    }

    private void bindView(View view) {
    }
    

    /**
     * This method triggers a broadcast message with the specific information
     * indicating which selection is the active one.
     * 
     * @param selectedLauncherFragmentTag the tag of the selected launcher fragment
     */
    private void broadcastSelection(String selectedLauncherFragmentTag) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
        intent.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG",
                selectedLauncherFragmentTag);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back and app info containers react; clicks on other views are ignored.
        // LauncherController swaps the shown fragment in response to this broadcast.
        if (id == ResourceIds.launcher_back_container) {
            broadcastSelection("SLIDING_MENU_FRAGMENT");
        } else if (id == ResourceIds.launcher_app_info_container) {
            broadcastSelection("APP_INFO_FRAGMENT");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.inflateView(R.layout.menu_selection_controller);
        // The handler is created only here, and both onPause and onDestroy call it, so they rely
        // on onCreate having run first.
        selectionHandler = new EmmaConnection(mContext);
        selectionHandler.runWhenDocumentAvailable(emptyTask);
        bindView(view);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbound after the base class has finished its own destroy work.
        selectionHandler.unbind();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(selectionReceiver);
    }

    /**
     * Cancels the pending task of the selection handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        selectionHandler.cancelRunWhenDocumentAvailable(emptyTask);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Enables or disables the app info controls.
     * 
     * @param b true if enabled otherwise false
     */
    public void setAppInfoEnabled(boolean b) {
        // Before inflation, view is null and the call does nothing. After inflation, all three ids
        // must exist in the layout.
        if (view != null) {
            View appInfo = view.findViewById(ResourceIds.launcher_app_info_button);
            View appInfoText = view
                    .findViewById(ResourceIds.launcher_app_info_button_text);
            View appInfoC = view
                    .findViewById(ResourceIds.launcher_app_info_container);

            // The icon, label and container are switched together so they always show the same
            // state.
            appInfo.setEnabled(b);
            appInfoText.setEnabled(b);
            appInfoC.setEnabled(b);
        }
    }

    /**
     * Enables or disables the back controls.
     * 
     * @param b true if enabled otherwise false
     */
    public void setBackEnabled(boolean b) {
        if (view != null) {

            // The back controls use the same rule as the app info controls: all three ids must be
            // present once the view exists.
            View backButton = view.findViewById(ResourceIds.launcher_back_button);
            View backText = view.findViewById(ResourceIds.launcher_back_button_text);
            View backC = view.findViewById(ResourceIds.launcher_back_container);

            backButton.setEnabled(b);
            backText.setEnabled(b);
            backC.setEnabled(b);
        }

    }
}
