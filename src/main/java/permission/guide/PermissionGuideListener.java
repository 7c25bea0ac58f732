/*
 * The hosting activity implements this to receive guide button clicks.
 */
package permission.guide;

public interface PermissionGuideListener {

    public void onRejectClicked(int requestCode, boolean dontShowAgain);

    public void onNextClicked(int requestCode);

}
