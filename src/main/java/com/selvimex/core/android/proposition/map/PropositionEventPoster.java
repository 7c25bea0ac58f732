package com.selvimex.core.android.proposition.map;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.events.LoginRequiredEvent;
import com.selvimex.core.android.login.action.LoginSource;
import com.selvimex.core.android.util.result.ActionResult;

/**
 * Posts to the application event bus. Logged-in users get an empty ActionResult; otherwise a login
 * request tagged with the propositions source is posted.
 */
public class PropositionEventPoster {

    public void postDefaultEvent() {
        CoreApplication.getEventBus().post(ActionResult.none());
    }

    public void postEventOrLogin(boolean isLoggedIn) {
        if (isLoggedIn) {
            postDefaultEvent();
        } else {
            CoreApplication.getEventBus().post(new LoginRequiredEvent(LoginSource.PROPOSITIONS));
        }
    }
}
