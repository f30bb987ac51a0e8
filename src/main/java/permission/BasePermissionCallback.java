package permission;

import java.util.List;

/**
 * 权限申请结果回调，按需覆写
 */
public abstract class BasePermissionCallback {

    /**
     * Every required permission is granted.
     *
     * @param denied the optional permissions that were denied
     */
    public void onGranted(List<String> granted, List<String> denied) {
    }

    /**
     * A required permission is denied.
     */
    public void onDenied(List<String> denied) {
    }
}
