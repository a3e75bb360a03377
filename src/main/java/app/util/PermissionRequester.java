package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.minofen.appbasemodule.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class PermissionRequester {
    Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Request numbers 1 to 5, each mapped to a single permission; the number doubles as the
     * request code.
     */
    static Map<Integer, String[]> permissionMap = new HashMap<Integer, String[]>();
    
    static {
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        permissionMap.put(1, permissions);
        
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        permissionMap.put(2, permissions);

        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        permissionMap.put(3, permissions);
        
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionMap.put(4, permissions);
        
        permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        permissionMap.put(5, permissions);
    }

    /**
     * Requests the permission mapped to the given number if it is not granted yet.
     *
     * @param permissionNo - application permission number
     * @return - true if the permission is already granted or no check is needed,
     *           false if a request was started
     */
    public boolean checkAndRequest(int permissionNo) {
        // When no runtime check is needed the permission is treated as granted.
        if (CommonUtils.needsRuntimePermission()) {
            // An unmapped number gives null here and the index below throws.
            String[] permissionsArea = permissionMap.get(permissionNo);
            // Only the first permission in the entry is checked.
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permissionsArea[0]) != PackageManager.PERMISSION_GRANTED) {
                // The outcome arrives later in the activity's onRequestPermissionsResult with
                // requestCode equal to permissionNo.
                ActivityCompat.requestPermissions(activity, permissionsArea, permissionNo);
                return false;
            }
        }
        return true;

    }
}
