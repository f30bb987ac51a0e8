// Stand-in for the 2345 user-center SDK (com.usercenter2345), which is not served: what the login
// screen reports.
package com.usercenter2345.callback;

import com.usercenter2345.library1.model.User;

public interface ILoginCallBack {
    void onLoginSuccessV4(String cookieV4, String syncCode, String encryptCode, String ticketV4,
                          User userInfo, int type);

    void onProtocolClick(String protocol);

    void onPrivacyClick(String privacy);

    void onOperatorProtocolClick(String operator, String url);
}
