// Stand-in for the 2345 user-center HTTP helper (com.union.account.UserCenterHttpHelper), which is
// not served. There is no user-center server here: the login config is the one the SDK holds.
package com.union.account;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.usercenter2345.UserCenterSDK;
import com.usercenter2345.config.UcDefaultConfig;

public class UserCenterHttpHelper {
    private static final String TAG = "UserCenterHttpHelper";

    public static void fetchLoginConfig(Context context, String appKey) {
        UcDefaultConfig config = UserCenterSDK.getInstance().getConfig();
        String text = "loginTypes=" + config.getLoginTypes() + ", channel=" + config.getAppChannel();
        Log.d(TAG, "fetchLoginConfig: " + text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
