/*
 * Callback that receives a view together with an action string.
 */
package app.reaction.core;

import android.view.View;

public interface ReactionListener {

    void onAction(View view, String action);
}
