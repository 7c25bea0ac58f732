/*
 * Shows a popup through ShowPopupService, but only while the developer settings passed to the
 * constructor report search logic as enabled.
 */
package com.selvimex.core.android.debug;

import com.selvimex.core.android.dialog.ShowPopupService;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;

public class PopupNotifier {
    DeveloperSettings settings;

    public PopupNotifier(DeveloperSettings settings2) {
        this.settings = settings2;
    }

    public void showPopup(String message) {
        if (this.settings.isSearchLogicEnabled()) {
            ShowPopupService.show(message);
        }
    }
}
