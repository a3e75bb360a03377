/*
 * PermissionManager calls this with whether the requested permissions ended up granted or denied.
 */
package app.permission;

public interface PermissionCallback {
    void onGranted();
    
    void onDenied();
}
