/*
 * Describes one step in a chain of requests handed to PermissionGuideManager.
 */
package permission.guide;

public interface PermissionRequest {
  public String[] getPermissions();
  public int getRequestCode();
  public PermissionGuideFragment getFragment();
  public Runnable getCallback();
}
