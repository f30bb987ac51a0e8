// Stand-in for the 2345 user-center SDK (com.usercenter2345.UserCenterSDK), which is not served.
// Accounts are phone numbers kept on the device: the login screen (UcLoginActivity) takes a phone
// number, gives it a passid, and hands back a ticket from the face server replacement
// (faceserver.Tickets). The session lives in the SDK's own prefs (DataUtil).
package com.usercenter2345;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.usercenter2345.callback.ILoginCallBack;
import com.usercenter2345.callback.ILoginStatusFailureCallBack;
import com.usercenter2345.callback.UserInfoRequestCallBack;
import com.usercenter2345.callback.UserLoginOutRequestCallBack;
import com.usercenter2345.config.UcDefaultConfig;
import com.usercenter2345.library1.model.UcLoginType;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.library1.util.DataUtil;

import java.lang.ref.WeakReference;
import java.util.UUID;

import faceserver.Tickets;

public class UserCenterSDK {
    static final String KEY_COOKIE_V4 = "cookieV4";
    static final String KEY_SYNC_CODE = "syncCodeV4";
    static final String KEY_TICKET_V4 = "ticketV4";
    static final String KEY_ENCRYPT_CODE = "encryptCodeV4";
    static final String KEY_PASSID = "passid";
    static final String KEY_PHONE = "phone";
    static final String KEY_AVATAR = "avatar";

    private static final String ACCOUNTS_PREF = "usercenter_sdk_accounts";
    private static final String KEY_NEXT_PASSID = "nextPassid";
    private static final int FIRST_PASSID = 10001;

    private static final UserCenterSDK INSTANCE = new UserCenterSDK();

    private Context context;
    private UcDefaultConfig config = new UcDefaultConfig();
    private ILoginCallBack loginCallBack;
    private ILoginStatusFailureCallBack statusFailureCallBack;
    private UserAccountCancelCallback accountCallback;
    private AutoLoginCallback autoLoginCallback;
    private UserInfoChangedCallback userInfoChangedCallback;
    private WeakReference<Activity> screenRef;

    public static UserCenterSDK getInstance() {
        return INSTANCE;
    }

    public void setSaveUserProtocolStatus(boolean userProtocol, boolean privacy) {
    }

    public void init(Application application, UcDefaultConfig config, UcInitCallBack callBack) {
        this.context = application;
        this.config = config;
        // Reported later, as the SDK finishes its setup after init returns.
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.initResult(0, "success"));
        }
    }

    public UcDefaultConfig getConfig() {
        return config;
    }

    public void setLoginStatusFailureCallBack(ILoginStatusFailureCallBack callBack) {
        this.statusFailureCallBack = callBack;
    }

    public void setAccountCallback(UserAccountCancelCallback callback) {
        this.accountCallback = callback;
    }

    public void setAutoLoginCallback(AutoLoginCallback callback) {
        this.autoLoginCallback = callback;
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        this.userInfoChangedCallback = callback;
    }

    /** Checks the stored session's ticket and reports it, with the stored user, again. */
    public void autoLogin(Context context, String cookie, String cookieV4, String ticket, String ticketV4) {
        remember(context);
        User user = storedUser();
        String uid = TextUtils.isEmpty(ticketV4) ? null : Tickets.verify(ticketV4);
        if (autoLoginCallback == null) {
            return;
        }
        if (user == null || uid == null || !uid.equals(String.valueOf(user.getPassid()))) {
            autoLoginCallback.autoLoginFailResult(-1, "login expired");
            return;
        }
        autoLoginCallback.autoLoginResultSuccess(0, data(KEY_ENCRYPT_CODE), data(KEY_SYNC_CODE),
                data(KEY_COOKIE_V4), ticketV4, user);
    }

    public void updateAccountV4(Context context, String cookieV4, String syncCode, String ticketV4,
                                String encryptCode) {
        remember(context);
        save(KEY_COOKIE_V4, cookieV4);
        save(KEY_SYNC_CODE, syncCode);
        save(KEY_TICKET_V4, ticketV4);
        save(KEY_ENCRYPT_CODE, encryptCode);
    }

    public void toLoginActivity(Context context, boolean fromBind, boolean fullScreen, ILoginCallBack callBack) {
        remember(context);
        this.loginCallBack = callBack;
        open(context, UcLoginActivity.MODE_LOGIN);
    }

    public void finishLoginActivity() {
        Activity screen = screenRef == null ? null : screenRef.get();
        if (screen != null && !screen.isFinishing()) {
            screen.finish();
        }
    }

    /** The app's own login result: a failed one drops the SDK's session too. */
    public void onBusinessLoginResult(boolean ignoreSuccess, boolean success) {
        if (!success) {
            signOut();
        }
    }

    public void requestUserInfoV4(UserInfoRequestCallBack callBack) {
        User user = storedUser();
        String ticket = data(KEY_TICKET_V4);
        if (user == null) {
            callBack.onFail(-1, "not logged in");
        } else if (TextUtils.isEmpty(ticket) || Tickets.verify(ticket) == null) {
            callBack.onFail(-2, "login expired");
            if (statusFailureCallBack != null) {
                statusFailureCallBack.onStatusFailure(-2, "login expired");
            }
        } else {
            callBack.onSuccess(user);
        }
    }

    public void loginOut(UserLoginOutRequestCallBack callBack) {
        callBack.onResult(!TextUtils.isEmpty(data(KEY_TICKET_V4)) || storedUser() != null);
    }

    public void signOut() {
        if (context != null) {
            DataUtil.clear(context);
        }
    }

    public void toCancelAccountActivity() {
        if (context != null) {
            open(context, UcLoginActivity.MODE_CANCEL);
        }
    }

    public void toBindPhoneActivity(Activity activity) {
        remember(activity);
        open(activity, UcLoginActivity.MODE_BIND);
    }

    public void toChangeAvatar(Activity activity, String avatar) {
        remember(activity);
        if (storedUser() == null) {
            return;
        }
        save(KEY_AVATAR, avatar);
        if (userInfoChangedCallback != null) {
            userInfoChangedCallback.onAvatarChanged();
        }
    }

    /** Phone accounts have no password here; the change is reported as made. */
    public void toChangePasswordActivity() {
        if (storedUser() != null && userInfoChangedCallback != null) {
            userInfoChangedCallback.onPasswordChanged();
        }
    }

    // ---- used by UcLoginActivity ----

    void onScreenShown(Activity screen) {
        remember(screen);
        screenRef = new WeakReference<>(screen);
    }

    ILoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    void loginWithPhone(String phone) {
        SharedPreferences accounts = context.getSharedPreferences(ACCOUNTS_PREF, Context.MODE_PRIVATE);
        int passid = accounts.getInt(phone, 0);
        if (passid == 0) {
            passid = accounts.getInt(KEY_NEXT_PASSID, FIRST_PASSID);
            accounts.edit().putInt(phone, passid).putInt(KEY_NEXT_PASSID, passid + 1).apply();
        }
        String cookieV4 = UUID.randomUUID().toString();
        String syncCode = UUID.randomUUID().toString();
        String encryptCode = UUID.randomUUID().toString();
        String ticket = Tickets.issue(String.valueOf(passid));
        DataUtil.clear(context);
        save(KEY_PASSID, String.valueOf(passid));
        save(KEY_PHONE, phone);
        updateAccountV4(context, cookieV4, syncCode, ticket, encryptCode);
        User user = storedUser();
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccessV4(cookieV4, syncCode, encryptCode, ticket, user,
                    UcLoginType.PHONE.ordinal());
        }
    }

    void bindPhone(String phone) {
        if (storedUser() == null) {
            return;
        }
        save(KEY_PHONE, phone);
        if (userInfoChangedCallback != null) {
            userInfoChangedCallback.onPhoneChanged(phone);
        }
    }

    void cancelAccount() {
        User user = storedUser();
        if (user == null) {
            return;
        }
        context.getSharedPreferences(ACCOUNTS_PREF, Context.MODE_PRIVATE).edit()
                .remove(user.getPhone()).apply();
        signOut();
        if (accountCallback != null) {
            accountCallback.onAccountCancel();
        }
    }

    // ---- session data ----

    private User storedUser() {
        if (context == null) {
            return null;
        }
        String passid = data(KEY_PASSID);
        if (TextUtils.isEmpty(passid)) {
            return null;
        }
        return new User(Integer.parseInt(passid), data(KEY_PHONE), "user" + passid, data(KEY_AVATAR));
    }

    private String data(String key) {
        return context == null ? "" : DataUtil.getSharePreData(context, key);
    }

    private void save(String key, String value) {
        DataUtil.saveSharePreData(context, key, value == null ? "" : value);
    }

    private void remember(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
    }

    private void open(Context context, int mode) {
        Intent intent = new Intent(context, UcLoginActivity.class);
        intent.putExtra(UcLoginActivity.EXTRA_MODE, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
