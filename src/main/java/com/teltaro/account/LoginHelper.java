/*
 * Links the app's account API with local state. loadUserInfo fetches the profile, stores it
 * through AccountPrefs and broadcasts the sign-in result. On failure it clears storage and tells
 * the SDK the login failed. completeLogin does the same work after an SDK login and closes the
 * login screen, while requireVip builds on loadUserInfo to confirm VIP status or open the payment
 * page.
 */
package com.teltaro.account;

import androidx.annotation.Nullable;

import com.lib.base.compat.ToastCompat;
import com.lib.base.http.RequestCallback;
import com.teltaro.R;
import com.teltaro.account.api.AccountApiClient;
import com.teltaro.account.data.UserInfoData;
import com.teltaro.account.event.SignInResultEvent;
import com.teltaro.os.AppRuntime;
import com.teltaro.rn.EventEmitter;
import com.teltaro.rn.RNActivity;
import com.usercenter2345.library1.model.User;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    //校验是否为VIP，若不是VIP则打开支付页
    public static void requireVip(
            String from,
            com.google.gson.JsonObject data,
            RequestCallback<Boolean> callback
    ) {
        // The callback hears only of VIP success; when the user is not VIP or the profile load
        // fails, the "Pay" page opens and the callback is never called.
        loadUserInfo(new RequestCallback<UserInfoData>() {
            @Override
            public void onSuccess(@Nullable UserInfoData userInfo) {
                if (userInfo != null && userInfo.getVipInfo() != null && userInfo.getVipInfo().vipAvailable()) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    RNActivity.open("Pay", from, data);
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                RNActivity.open("Pay", from, data);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Used after auto-login, after logout and when no login data exists; results reach listeners
     * only as events.
     */
    public static void refreshUserInfo() {
        loadUserInfo(null);
    }

    public static void loadUserInfo(RequestCallback<UserInfoData> callback) {
        AccountApiClient.fetchUserInfo(new RequestCallback<UserInfoData>() {
            @Override
            public void onSuccess(@Nullable UserInfoData data) {
                // A null profile is passed through, which makes saveUserInfo clear all stored
                // data, yet a successful SignInResultEvent is still posted.
                AccountPrefs.saveUserInfo(data);
                EventBus.getDefault().post(new SignInResultEvent(true));
                EventEmitter.emitUserInfo();
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                //获取不到用户信息，清除本地保存的用户信息
                AccountPrefs.clearAll();

                // Tells the SDK the login failed, with ignoreSuccess set to true.
                AccountManager.getInstance().onLoginResult(true, false);

                EventBus.getDefault().post(new SignInResultEvent(false));
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onCompleted() {
                // Forwarded only when the caller supplied a callback, as requireVip does.
                if (callback != null) {
                    callback.onCompleted();
                }
            }
        });
    }

    //登录完成，同步用户信息
    public static void completeLogin(
            User user,
            String ticket,
            boolean isDomestic
    ) {
        // Called after an SDK login succeeds, with the SDK user and its ticket. isDomestic
        // controls the toasts and is passed inverted as ignoreSuccess to onLoginResult.
        AccountApiClient.fetchUserInfo(new RequestCallback<UserInfoData>() {
            @Override
            public void onSuccess(@Nullable UserInfoData data) {
                if (isDomestic) {
                    ToastCompat.showShort(AppRuntime.getContext().getString(R.string.login_success));
                }
                // Stores the profile and merges the SDK's phone, username and ticket only when the
                // passids match; see AccountPrefs.saveLoginInfo.
                AccountPrefs.saveLoginInfo(
                        user,
                        ticket,
                        data
                );
                SignInResultEvent event = new SignInResultEvent();
                event.setSuccess(true);
                EventBus.getDefault().post(event);
                AccountManager.getInstance().closeLoginPage();
                //登录成功
                AccountManager.getInstance().onLoginResult(!isDomestic, true);
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                if (isDomestic) {
                    ToastCompat.showShort(AppRuntime.getContext().getString(R.string.network_exception));
                }
                // On failure all stored account data is cleared, the login screen still closes and
                // the SDK is told the login failed.
                AccountPrefs.clearAll();
                AccountManager.getInstance().closeLoginPage();
                AccountManager.getInstance().onLoginResult(!isDomestic, false);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

}
