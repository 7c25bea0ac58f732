package permission.guide;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a chain of permission requests one at a time, showing a guide dialog before the system
 * prompt unless it was dismissed for good. The final callback runs once no guide is left on
 * screen.
 */
public class PermissionGuideManager {
    private FragmentActivity activity;
    private PermissionGuidePreferences preferences;

    //request_id -> callback
    private Map<Integer, PendingRequest> pendingRequests = new HashMap<Integer, PendingRequest>();
    //request_id -> tag
    private Map<Integer, String> tags = new HashMap<Integer, String>();

    private PermissionRequest[] requests;
    private Runnable pendingCallback;

    public PermissionGuideManager(FragmentActivity activity) {
        this.activity = activity;
        this.preferences = new PermissionGuidePreferences(activity);
    }

    private void dismissFragment(int requestCode) {
        // With no guide showing there is nothing to dismiss, and the final callback is not run
        // from here.
        if (!hasPendingFragments())
            return;
        String tag = tags.get(requestCode);
        if (tag != null) {
            PermissionGuideFragment fragment = (PermissionGuideFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            fragment.dismissAllowingStateLoss();
            tags.remove(requestCode);
            // Moves on to the request after this one, which may show the next guide and add a new
            // tag.
            advanceRequests(requestCode);
        }
        runPendingCallbackWhenDone();
    }

    /**
     * Runs the final callback only once the whole chain has left no guide on screen and no
     * request pending, then clears it so it runs once.
     */
    private void runPendingCallbackWhenDone() {
        if (!hasPendingFragments() && pendingRequests.isEmpty() && pendingCallback != null) {
            pendingCallback.run();
            pendingCallback = null;
        }
    }

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * tags can be swapped for a restored map, so it is null-checked.
     */
    private boolean hasPendingFragments() {
        return tags != null && !tags.isEmpty();
    }

    /**
     * Continues the chain after the request with this code; an unknown code, no stored chain or a
     * request still waiting on its system prompt does nothing.
     */
    private void advanceRequests(int requestCode) {
        if (requests == null || pendingRequests.containsKey(requestCode))
            return;
        boolean done = false;
        int index = -1;
        for (int i = 0; i < requests.length; i++) {
            if (requests[i].getRequestCode() == requestCode) {
                index = i;
                break;
            }
        }
        if (index == -1)
            return;
        // Stops at the first request that shows a guide or sends a system prompt; requests already
        // granted are stepped over.
        while (!done && index < requests.length - 1) {
            index++;
            PermissionRequest req = requests[index];
            done = showOrRequest(req.getCallback(),
                    req.getPermissions(),
                    req.getFragment(),
                    req.getRequestCode());
        }
    }

    /**
     * Returns true when a guide dialog is now showing or a system prompt was sent, which pauses the
     * chain. Fully granted requests run their callback at once. Requests whose guide was dismissed
     * for good go straight to the system prompt and are kept as pending.
     */
    private boolean showOrRequest(Runnable callback,
                                  String[] permissions,
                                  PermissionGuideFragment guideFragment,
                                  int requestCode) {
        List<String> deniedPermissions = getDeniedPermissions(permissions);
        if (deniedPermissions.isEmpty()) {
            callback.run();
            return false;
        }
        String[] denied = deniedPermissions.toArray(new String[0]);
        // Stored before either branch, so a later permission result or retry can find the
        // still-denied permissions.
        pendingRequests.put(requestCode, new PendingRequest(callback, denied));
        if (!preferences.isDismissed(guideFragment.getDialogTag())) {
            showFragment(requestCode, guideFragment);
            return true;
        } else {
            ActivityCompat.requestPermissions(activity,
                    denied,
                    requestCode);
            return true;
        }
    }

    private void showFragment(int requestCode, PermissionGuideFragment guideFragment) {
        guideFragment.showDialog(activity.getSupportFragmentManager());
        tags.put(requestCode, guideFragment.getDialogTag());
    }

    public void release() {
        this.activity = null;
        this.preferences = null;
    }

    /**
     * Called from the guide's next button: closes the guide, then asks the system only for the
     * permissions still denied.
     */
    public void retryRequest(int requestCode) {
        dismissFragment(requestCode);
        PendingRequest req = pendingRequests.get(requestCode);
        if (req != null) {
            ActivityCompat.requestPermissions(activity,
                    req.permissions,
                    requestCode);
        }
    }

    /**
     * The request callback runs only if results came back and none was denied; the pending entry
     * is removed either way and the chain continues.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean result = grantResults.length > 0;
        PendingRequest req = pendingRequests.get(requestCode);
        if (req == null)
            return;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        }
        if (result) {
            req.callback.run();
        }
        pendingRequests.remove(requestCode);
        advanceRequests(requestCode);
        runPendingCallbackWhenDone();
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            // Only tags are restored; pending requests and the chain are not part of the saved
            // state.
            FragmentTagsState savedState = state.getParcelable("DISPLAYED_PERMISSION_GUIDE_FRAGMENTS_BUNDLE_ID");
            if (savedState != null) {
                tags = savedState.getTags();
            }
        }
    }

    public void saveState(Bundle state) {
        // Nothing is saved when no guide is showing.
        if (state != null && hasPendingFragments()) {
            state.putParcelable("DISPLAYED_PERMISSION_GUIDE_FRAGMENTS_BUNDLE_ID", new FragmentTagsState(tags));
        }
    }

    public void onGuideDismissed(int requestCode, boolean dontShowAgain) {
        pendingRequests.remove(requestCode);
        if (dontShowAgain) {
            // Reads the tag before dismissFragment removes it from the map.
            preferences.markDismissed(tags.get(requestCode));
        }
        dismissFragment(requestCode);
    }

    /**
     * Entry point. If no guide or system prompt gets shown, the final callback runs here right
     * away. Otherwise it runs after the last guide is dismissed or the last prompt answered.
     */
    public void requestPermissions(Runnable pendingCallback, PermissionRequest ... requests) {
        this.requests = requests;
        this.pendingCallback = pendingCallback;
        int index = -1;
        boolean anyShown = false;
        boolean done = false;
        while (!done && index < requests.length - 1) {
            index++;
            PermissionRequest req = requests[index];
            done = showOrRequest(req.getCallback(),
                    req.getPermissions(),
                    req.getFragment(),
                    req.getRequestCode());
            // Only the last step can be true, since the loop stops there.
            anyShown |= done;
        }
        if (!anyShown && this.pendingCallback != null) {
            this.pendingCallback.run();
        }
    }

    protected class PendingRequest {
        public PendingRequest(Runnable callback, String[] permissions) {
            this.callback = callback;
            this.permissions = permissions;
        }

        private Runnable callback;
        private String[] permissions;
    }
}
