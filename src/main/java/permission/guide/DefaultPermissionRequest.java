/*
 * Holds one permission request as plain data: the permissions to ask for, a request code, the
 * guide dialog to show first, and a callback that runs once they are all granted. A null callback
 * is replaced by a shared no-op, so callers can run it without a null check.
 */
package permission.guide;

public class DefaultPermissionRequest implements PermissionRequest {
  private PermissionGuideFragment fragment;

  private int requestCode;
  private Runnable callback;
  private String[] permissions;

  private static final Runnable emptyCallback = new Runnable() {
    @Override
    public void run() {}
  };

  public DefaultPermissionRequest(PermissionGuideFragment fragment, String[] permissions, int requestCode) {
    // The argument order differs here, because the delegated constructor takes the callback first.
    this(emptyCallback, permissions, fragment, requestCode);
  }

  @Override
  public String[] getPermissions() {
    return permissions;
  }

  @Override
  public int getRequestCode() {
    return requestCode;
  }

  @Override
  public PermissionGuideFragment getFragment() {
    return fragment;
  }

  @Override
  public Runnable getCallback() {
    return callback;
  }

  public DefaultPermissionRequest(Runnable callback, String[] permissions, PermissionGuideFragment fragment, int reqCode) {
    if (callback == null) {
      this.callback = emptyCallback;
    } else {
      this.callback = callback;
    }
    this.fragment = fragment;
    this.requestCode = reqCode;
    this.permissions = permissions;
  }

}
