// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: result of autoLogin.
package com.usercenter2345;

import com.usercenter2345.library1.model.User;

public interface AutoLoginCallback {
    void autoLoginFailResult(int errorCode, String errorMsg);

    void autoLoginResultSuccess(int code, String encryptCode, String syncCode, String cookieV4,
                                String ticketV4, User userInfo);
}
