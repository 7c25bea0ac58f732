/*
 * Collects the settings for a permission guide dialog and packs them into the arguments Bundle
 * that PermissionGuideFragment reads when it builds its view. Setters only store values and return
 * the builder for chaining. Each call to build makes a fresh Bundle. It always writes the request
 * id and writes each resource id only when it is non-zero, which the fragment treats as not set.
 */
package permission.guide;

import android.os.Bundle;

public class PermissionGuideBuilder {

    private int requestId;
    private boolean dontShowAgain;
    private int headerTextRes;
    private int messageTextRes;
    private int smallMessageTextRes;
    private int imageRes;
    private int backgroundRes;

    private Bundle args;

    public PermissionGuideBuilder(int requestId) {
        this.requestId = requestId;
    }


    /**
     * Needs args to have been created by build first.
     */
    private void putIfNonZero(String key, int ref) {
        if (ref != 0) {
            args.putInt(key, ref);
        }
    }

    public PermissionGuideBuilder setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public Bundle build() {
        this.args = new Bundle();
        // These keys must match, character for character, the strings the fragment reads.
        args.putInt("PermissionDialogFragment.REQUEST_ID", requestId);
        if (dontShowAgain)
            args.putBoolean("PermissionDialogFragment.DONT_SHOW_NEVER_ASK_AGAIN_CHECKBOX", dontShowAgain);

        // A zero id is skipped. The fragment then reads its default of 0 and hides that text view.
        putIfNonZero("PermissionDialogFragment.HEADER_TEXT_RES_ID", headerTextRes);
        putIfNonZero("PermissionDialogFragment.MESSAGE_TEXT_RES_ID", messageTextRes);
        putIfNonZero("PermissionDialogFragment.SMALL_MESSAGE_TEXT_RES_ID", smallMessageTextRes);
        putIfNonZero("PermissionDialogFragment.IMAGE_RES_ID", imageRes);
        putIfNonZero("PermissionDialogFragment.BACKGROUND_RES_ID", backgroundRes);

        return args;
    }

    public PermissionGuideBuilder setHeaderTextRes(int headerTextRes) {
        this.headerTextRes = headerTextRes;
        return this;
    }

    public PermissionGuideBuilder setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public PermissionGuideBuilder setMessageTextRes(int messageTextRes) {
        this.messageTextRes = messageTextRes;
        return this;
    }
}
