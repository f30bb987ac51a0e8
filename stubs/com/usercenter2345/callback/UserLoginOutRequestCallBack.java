// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: result of loginOut.
package com.usercenter2345.callback;

public interface UserLoginOutRequestCallBack {
    void onResult(boolean success);

    void onFail(int code, String message);
}
