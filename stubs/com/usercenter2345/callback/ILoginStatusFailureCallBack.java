// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: told when the
// stored login is no longer valid.
package com.usercenter2345.callback;

public interface ILoginStatusFailureCallBack {
    void onStatusFailure(int code, String message);
}
