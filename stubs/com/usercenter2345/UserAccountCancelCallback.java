// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: told when the
// signed-in account has been cancelled.
package com.usercenter2345;

public interface UserAccountCancelCallback {
    void onAccountCancel();
}
