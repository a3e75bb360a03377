/*
 * Runs a runtime-permission flow for one caller at a time through a single shared instance.
 * request saves the callback and the permissions. If none are missing it reports success at once;
 * otherwise it asks the system with request code 64. The activity must forward the result to
 * onRequestPermissionsResult, which either reports success or shows a dialog that leads to the
 * app's settings screen. On return from settings, the activity must forward request code 65 to
 * onActivityResult, which reruns request with the saved state. Each notify method clears the
 * callback, so a result is delivered only once, and a new request replaces any callback still
 * pending.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static PermissionManager manager = new PermissionManager();
    private PermissionCallback callback;
    private String[] permissions;

    private PermissionManager() {
    }

    private void notifyGranted() {
        if (callback != null) {
            callback.onGranted();
        }
        callback = null;
    }

    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Any result other than 0, which is PackageManager.PERMISSION_GRANTED, counts as
            // missing.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    public static PermissionManager getInstance() {
        return manager;
    }

    private void showSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。\n \n请点击 \"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                notifyDenied();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
            }
        });
        AlertDialog dialog = builder.create();
        // Back and outside taps cannot dismiss the dialog, so the user must pick a button: one
        // reports denial and the other opens settings.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        if (callback == null || permissions == null) {
            return;
        }

        this.callback = callback;
        // Saved so onActivityResult can repeat the same request after the user returns from
        // settings.
        this.permissions = permissions;

        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        String[] tempPermissions = new String[deniedPermissions.size()];
        tempPermissions = deniedPermissions.toArray(tempPermissions);

        if (deniedPermissions.isEmpty()) {
            notifyGranted();
            return;
        }

        // Below API 23, reaching this point means some permission is still missing, so the
        // callback receives onDenied.
        if (Build.VERSION.SDK_INT < 23) {//Build.VERSION_CODES.M = 23
            if (deniedPermissions.isEmpty()) {
                notifyGranted();
            } else {
                notifyDenied();
            }
            Log.e("PermissionsManager", "API level : " + Build.VERSION.SDK_INT + "不需要申请动态权限!");
            return;
        }
        // 64 is the only request code that onRequestPermissionsResult accepts as a success.
        ActivityCompat.requestPermissions(activity, tempPermissions, 64);
    }

    private void notifyDenied() {
        if (this.callback != null) {
            this.callback.onDenied();
        }
        this.callback = null;
    }

    public List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    public boolean allGranted(int... grantResults) {
        for (int result : grantResults) {
            if (result != 0) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Success needs code 64, a non-empty result, every result granted, and a fresh check of
        // the permissions. Any other case, including an interrupted request that returns empty
        // results, shows the settings dialog.
        if (requestCode == 64 && grantResults.length > 0 && allGranted(grantResults) && hasPermissions(activity, permissions)) {
            notifyGranted();
        } else {
            showSettingsDialog(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode) {
        if (requestCode == 65) {
            // Rechecks the saved permissions. If the user granted them in settings, the callback
            // receives onGranted; otherwise the missing ones are requested again.
            request(activity, this.permissions, this.callback);
        }
    }

    public void openAppSettings(Activity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        // 65 is the request code that onActivityResult waits for.
        activity.startActivityForResult(intent, 65);
    }
}
