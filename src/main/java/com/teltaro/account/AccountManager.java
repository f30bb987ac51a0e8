/*
 * Wraps the user-center SDK in one process-wide instance that is set up lazily: most public entry
 * points call ensureInit, which retries initSdk until one run completes without throwing. Sign-in
 * through login or the SDK's auto-login stores the returned ticket in AccountPrefs, in the SDK and
 * as a common request parameter. It then hands off to LoginHelper, which fetches the profile from
 * the app's own account API. Sign-out, password change, account cancellation and an SDK-reported
 * status failure all clear AccountPrefs, remove the ticket parameter and post SignOutResultEvent,
 * so listeners see one signed-out state.
 */
package com.teltaro.account;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lib.base.compat.ToastCompat;
import com.lib.base.http.RequestCallback;
import com.lib.base.http.CommonParams;
import com.lib.base.log.LogUtil;
import com.lib.base.util.AppInfo;
import com.teltaro.account.api.AccountApiClient;
import com.teltaro.account.event.GetAvatarEvent;
import com.teltaro.account.event.SignInResultEvent;
import com.teltaro.account.event.SignOutResultEvent;
import com.teltaro.os.AppConstants;
import com.teltaro.os.AppRuntime;
import com.teltaro.permission.PermissionHelper;
import com.teltaro.rn.EventEmitter;
import com.usercenter2345.AutoLoginCallback;
import com.usercenter2345.UcInitCallBack;
import com.usercenter2345.UserAccountCancelCallback;
import com.usercenter2345.UserCenterSDK;
import com.usercenter2345.UserInfoChangedCallback;
import com.usercenter2345.callback.ILoginCallBack;
import com.usercenter2345.callback.ILoginStatusFailureCallBack;
import com.usercenter2345.callback.UserInfoRequestCallBack;
import com.usercenter2345.callback.UserLoginOutRequestCallBack;
import com.usercenter2345.config.UcDefaultConfig;
import com.usercenter2345.library1.model.UcLoginType;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.library1.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountManager {
    private static final String logTag = "AccountManager";

    /**
     * Created on the first getInstance call; the class-level lock with a second null check keeps
     * concurrent first callers from building two instances.
     */
    private static AccountManager instance;
    /**
     * Becomes true only after initSdk returns normally; if it throws, the error is printed and the
     * next entry point that checks this flag runs initSdk again.
     */
    private boolean initialized = false;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the SDK configuration from stored credentials and app constants, starts the SDK and
     * registers its session callbacks; it is reached only through ensureInit. The failure, cancel
     * and user-info callbacks are registered right after init is called, without waiting for
     * initResult.
     */
    private void initSdk() {
        UcDefaultConfig.UiOption uiOption = new UcDefaultConfig.UiOption()
                .setButtonTextColor(Color.WHITE)
                .setNeedLoginBackIcon(true)
                .setTitleAlignLeft(false);

        // The phone saved by AccountPrefs.savePhone goes to the SDK together with the V4 values
        // read from the SDK's own shared preferences, so an earlier session can be carried over.
        String phone = AccountPrefs.getString(AccountPrefs.phoneKey);
        //登录类型：手机号和微信
        List<UcLoginType> loginTypes = new ArrayList<>();
        loginTypes.add(UcLoginType.PHONE);
        loginTypes.add(UcLoginType.WX);
        String syncCode = DataUtil.getSharePreData(AppRuntime.getContext(), "syncCodeV4");
        String cookieV4 = DataUtil.getSharePreData(AppRuntime.getContext(), "");
        String ticketV4 = DataUtil.getSharePreData(AppRuntime.getContext(), "ticketV4");
        UcDefaultConfig config = new UcDefaultConfig()
                .setUserCenterInfo(
                        "",
                        AppConstants.userCenterIv,
                        AppConstants.userCenterSignKey,
                        AppConstants.userCenterKey
                )
                .setUserInfoV4(
                        phone,
                        syncCode,
                        cookieV4,
                        ticketV4)
                .setUiOptions(uiOption)
                .setAppChannel(AppInfo.getAppChannel())
                .setLogEnable(false)
                .setFastVerifyEnable(false)
                .setNeedRequestPermission(false)
                .setLoginType(loginTypes)
                .setWeChatId("")
                .setAutoRequest(true);
        UserCenterSDK.getInstance().setSaveUserProtocolStatus(false, false);

        // The context is cast to Application, so AppRuntime.getContext must return the Application
        // object; otherwise a ClassCastException is thrown, which ensureInit catches, leaving
        // initialized false.
        UserCenterSDK.getInstance().init((Application) AppRuntime.getContext(), config, new UcInitCallBack() {
            @Override
            public void initResult(int code, String message) {
                LogUtil.d(logTag, "UserCenterSDK initResult code:" + code + " ,message:" + message);
                // Every init result, whatever its code, leads straight into autoLogin2; the code
                // and message are only logged.
                autoLogin2();
            }

            @Override
            public void permissionRefused() {

            }
        });
        //登录状态失效时清除本地登录数据
        UserCenterSDK.getInstance().setLoginStatusFailureCallBack(new ILoginStatusFailureCallBack() {
            // Unlike logout, this path makes no logout request to the app API or the SDK and shows
            // no toast; it only clears local state, drops the ticket parameter and notifies
            // listeners.
            @Override
            public void onStatusFailure(int code, String message) {
                AccountPrefs.clearAll();
                CommonParams.removeParam(AccountPrefs.ticketKey);
                EventBus.getDefault().post(new SignOutResultEvent(true));
            }
        });
        //账号注销后退出登录
        UserCenterSDK.getInstance().setAccountCallback(new UserAccountCancelCallback() {
            @Override
            public void onAccountCancel() {
                // logout runs before the cancel event is emitted, so listeners of EventEmitter see
                // an already cleared local session.
                logout();
                EventEmitter.emitAccountCancel();
            }
        });
        // Registered here, so profile-change handling exists only once initSdk has run.
        listenUserInfoChanges();
    }

    /**
     * Restores an earlier session. When any stored SDK credential or passid exists, it asks the
     * SDK to auto-login with the stored values and waits for the callback. Otherwise it just
     * reloads user info through LoginHelper.
     */
    public void autoLogin2() {
        if (!initialized) {
            ensureInit();
        }
        LogUtil.d(logTag, "autoLogin: ");
        // hasLoginData is true when any of the three SDK values it reads is non-empty or the
        // stored passid is non-zero.
        if (AccountPrefs.hasLoginData()) {
            // The callback is set before autoLogin is called, so the SDK's result always finds a
            // listener.
            UserCenterSDK.getInstance().setAutoLoginCallback(new AutoLoginCallback() {
                @Override
                public void autoLoginFailResult(int errorCode, String errorMsg) {//失败则清数据
                    logout();
                }

                @Override
                public void autoLoginResultSuccess(
                        int code,
                        String encryptCode,
                        String syncCode,
                        String cookieV4,
                        String ticketV4,
                        User userInfo
                ) {
                    // On code 0 the new ticket is saved locally, handed back to the SDK through
                    // updateAccountV4 and attached to requests before the profile is reloaded.
                    // Code 1 clears the session and posts a failed SignInResultEvent. Any other
                    // code changes nothing.
                    if (code == 0) {
                        // "Ticket" is the same key as AccountPrefs.ticketKey.
                        AccountPrefs.putString("Ticket", ticketV4);
                        UserCenterSDK.getInstance().updateAccountV4(AppRuntime.getContext(), cookieV4, syncCode, ticketV4, encryptCode);
                        CommonParams.putParam(AccountPrefs.ticketKey, ticketV4);
                        LoginHelper.refreshUserInfo();
                    } else if (1 == code) {
                        logout();
                        SignInResultEvent event = new SignInResultEvent();
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                    }
                }
            });
            // These values come from the SDK's shared preferences, not from AccountPrefs.
            String cookie = DataUtil.getSharePreData(AppRuntime.getContext(), "Cookie");
            String cookieV4 = DataUtil.getSharePreData(AppRuntime.getContext(), "syncCodeV4");
            String ticket = DataUtil.getSharePreData(AppRuntime.getContext(), "");
            String ticketV4 = DataUtil.getSharePreData(AppRuntime.getContext(), "ticketV4");
            UserCenterSDK.getInstance().autoLogin(AppRuntime.getContext(), cookie, cookieV4, ticket, ticketV4);
        } else {
            LoginHelper.refreshUserInfo();
        }

    }

    //关闭登录页
    public void closeLoginPage() {
        // Dismisses the SDK login screen; LoginHelper.completeLogin calls it after either outcome
        // of its profile request. No ensureInit check is made here.
        UserCenterSDK.getInstance().finishLoginActivity();
    }

    //获取用户信息
    public void fetchUserInfo() {
        if (!initialized) {
            ensureInit();
        }
        // Used by onAvatarChanged to pick up a new avatar. Only a non-empty avatar leads to any
        // action: it is stored under avatarKey and broadcast as GetAvatarEvent. A null user, an
        // empty avatar or a failed request leaves stored data as it was and posts nothing.
        UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoRequestCallBack() {
            @Override
            public void onSuccess(User user) {
                if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                    AccountPrefs.putString(AccountPrefs.avatarKey, user.getAvatar());
                    GetAvatarEvent event = new GetAvatarEvent();
                    event.success = true;
                    event.url = user.getAvatar();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    //销毁账号
    public void cancelAccount() {
        // Does nothing when no login data is stored; no ensureInit check is made before opening
        // the SDK screen.
        if (AccountPrefs.hasLoginData()) {
            UserCenterSDK.getInstance().toCancelAccountActivity();
        }
    }

    //绑定手机号
    public void bindPhone(Activity activity) {
        if (!initialized) {
            ensureInit();
        }
        UserCenterSDK.getInstance().toBindPhoneActivity(activity);
    }

    //修改头像
    public void changeAvatar(Activity activity) {
        if (!initialized) {
            ensureInit();
        }
        UserCenterSDK.getInstance().toChangeAvatar(activity, "");
    }

    //修改密码
    public void changePassword() {
        if (!initialized) {
            ensureInit();
        }
        UserCenterSDK.getInstance().toChangePasswordActivity();
    }

    /**
     * Does nothing once a run has succeeded. A failed initSdk leaves initialized false, so a later
     * call repeats the whole setup, including the callback registrations.
     */
    public void ensureInit() {
        if (initialized) {
            return;
        }

        try {
            initSdk();
            initialized = true;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Called at the end of initSdk. A new phone goes through savePhone, so an empty or "0" phone
     * removes the stored one. An avatar change refetches user info and a password change signs
     * out. Nickname and email changes are ignored.
     */
    public void listenUserInfoChanges() {
        LogUtil.d(logTag, "initDelay: ");
        UserCenterSDK.getInstance().setUserInfoChangedCallback(new UserInfoChangedCallback() {
            @Override
            public void onPhoneChanged(String phone) {
                AccountPrefs.savePhone(phone);
            }

            @Override
            public void onAvatarChanged() {
                fetchUserInfo();
            }

            @Override
            public void onNicknameChanged(String nickName) {
            }

            @Override
            public void onEmailChanged(String email) {
            }

            @Override
            public void onPasswordChanged() {
                logout();
            }
        });
    }

    /**
     * Reports the app's own login outcome back to the SDK. LoginHelper passes ignoreSuccess as
     * true when a profile load fails, and as the inverse of isDomestic after a login.
     */
    public void onLoginResult(boolean ignoreSuccess, boolean success) {
        if (!initialized) {
            ensureInit();
        }
        UserCenterSDK.getInstance().onBusinessLoginResult(ignoreSuccess, success);
    }

    /**
     * Clears local state at once instead of waiting for either network call. The app's logout
     * request reloads user info only when it completes, and the SDK's loginOut calls signOut only
     * when it reports success.
     */
    public void logout() {
        ToastCompat.showShort("");
        AccountApiClient.logout(new RequestCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
            }

            @Override
            public void onFail(int code, @Nullable String message) {
            }

            @Override
            public void onCompleted() {
                // Runs after the app logout request finishes, whether it succeeded or failed;
                // local data is cleared before this can run.
                LoginHelper.refreshUserInfo();
            }

        });
        // Clearing storage, posting the event and removing the ticket parameter all happen
        // synchronously, so later requests stop carrying the ticket even if both logout calls
        // fail.
        AccountPrefs.clearAll();
        EventBus.getDefault().post(new SignOutResultEvent(true));
        CommonParams.removeParam(AccountPrefs.ticketKey);
        UserCenterSDK.getInstance().loginOut(new UserLoginOutRequestCallBack() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    UserCenterSDK.getInstance().signOut();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    // Only the SDK's logout failure message is shown; a failure of the app's
                    // logout API is silent.
                    ToastCompat.showShort(message);
                }
            }
        });
    }

    //登录,进入登录界面
    public void login() {
        if (!initialized) {
            ensureInit();
        }
        // Opens the SDK login screen with the application context. On success the ticket is stored
        // in prefs, in the SDK and as a request parameter, as in auto-login.
        // LoginHelper.completeLogin then fetches the profile and closes the screen. isDomestic is
        // true here, so toasts are shown and ignoreSuccess is reported as false.
        UserCenterSDK.getInstance().toLoginActivity(AppRuntime.getContext(), false, false, new ILoginCallBack() {

            @Override
            public void onLoginSuccessV4(String cookieV4, String syncCode, String encryptCode, String ticketV4, User userInfo, int type) {
                AccountPrefs.putString(AccountPrefs.ticketKey, ticketV4);
                UserCenterSDK.getInstance().updateAccountV4(AppRuntime.getContext(), cookieV4, syncCode, ticketV4, encryptCode);
                CommonParams.putParam(AccountPrefs.ticketKey, ticketV4);
                LoginHelper.completeLogin(userInfo, ticketV4, true);
            }

            @Override
            public void onProtocolClick(String protocol) {
                // Protocol and privacy links open the app's own pages; operator protocol clicks do
                // nothing.
                PermissionHelper.showUserProtocol();
            }

            @Override
            public void onPrivacyClick(String privacy) {
                PermissionHelper.showPrivacyPolicy();
            }

            @Override
            public void onOperatorProtocolClick(String operator, String url) {
            }
        });
    }

}
