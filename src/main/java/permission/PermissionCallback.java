package permission;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {

    /**
     * Every required permission is granted (optional ones may still be denied).
     */
    void onGranted(List<String> granted);

    /**
     * A required permission is denied.
     *
     * @param deniedForever the denied ones the system no longer asks for, a subset of denied
     */
    void onDenied(List<String> denied, List<String> deniedForever);
}
