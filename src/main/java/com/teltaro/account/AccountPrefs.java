/*
 * Reads and writes the signed-in user's profile, ticket and VIP state in the "account" preference
 * file through PrefsUtil. Whether a session exists is decided both from this file and from the
 * SDK's shared preferences. saveLoginInfo and saveUserInfo are the write paths after sign-in or a
 * profile load, and clearAll removes every key on sign-out.
 */
package com.teltaro.account;

import android.text.TextUtils;

import com.lib.base.util.PrefsUtil;
import com.teltaro.account.data.UserInfoData;
import com.teltaro.account.data.VipInfoData;
import com.teltaro.os.AppRuntime;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.library1.util.DataUtil;

public class AccountPrefs {
    private static final String prefName = "account";

    /**
     * Also the name of the common request parameter that carries the ticket in AccountManager, so
     * one key serves both places.
     */
    public static final String ticketKey = "Ticket";
    public static final String passidKey = "passid";
    public static final String nicknameKey = "nickname";
    public static final String isVipKey = "isvip";
    public static final String vipStartDateKey = "vipstartdate";
    public static final String vipEndDateKey = "vipenddate";
    public static final String phoneKey = "phone";
    public static final String usernameKey = "username";
    public static final String avatarKey = "avatar";
    public static final String deviceKey = "device";
    public static final String userNoKey = "userno";

    /**
     * Removes each of the eleven keys one by one; a key added to this class has to be listed here
     * as well to be cleared on sign-out.
     */
    public static void clearAll() {
        remove(phoneKey);
        remove(passidKey);
        remove(nicknameKey);
        remove(isVipKey);
        remove(vipStartDateKey);
        remove(vipEndDateKey);
        remove(ticketKey);
        remove(usernameKey);
        remove(avatarKey);
        remove(deviceKey);
        remove(userNoKey);
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return PrefsUtil.getBoolean(prefName, key, defVal);
    }

    public static int getInt(String key, int defVal) {
        return PrefsUtil.getInt(prefName, key, defVal);
    }

    public static long getLong(String key, long defVal) {
        return PrefsUtil.getLong(prefName, key, defVal);
    }

    public static int getPassid() {
        return getInt(passidKey, 0);
    }

    public static String getString(String key) {
        return PrefsUtil.getString(prefName, key, "");
    }

    /**
     * Signed-in means a non-empty stored phone, so a user whose phone was removed by savePhone
     * counts as signed out even while a passid is stored.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getString(phoneKey));
    }
    private static boolean contains(String key) {
        return PrefsUtil.contains(prefName, key);
    }

    //AccountManager中的autoLogin
    public static boolean hasLoginData() {
        String cookieV4 = DataUtil.getSharePreData(AppRuntime.getContext(), "");
        String ticketV4 = DataUtil.getSharePreData(AppRuntime.getContext(), "ticketV4");
        String syncCodeV4 = DataUtil.getSharePreData(AppRuntime.getContext(), "syncCodeV4");
        if (TextUtils.isEmpty(cookieV4) && TextUtils.isEmpty(ticketV4) && TextUtils.isEmpty(syncCodeV4) && getInt(passidKey, 0) == 0) {
            return false;
        } else {
            return true;
        }
    }


    public static boolean isVip() {
        try {
            // isvip is written by saveVipInfo as an int; only 1 counts as VIP, and any exception
            // while reading yields false.
            return getInt(isVipKey, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static void remove(String key) {
        PrefsUtil.remove(prefName, key);
    }

    /**
     * A null profile clears everything. When the stored passid differs from the new one, phone,
     * username and ticket from the previous account are removed before the new values are written.
     * This also happens on a first login, when the stored passid is still 0.
     */
    public static void saveUserInfo(UserInfoData userInfo) {
        if (userInfo == null) {
            clearAll();
            return;
        }

        if (getPassid() != userInfo.getPassid()) {
            //切换账号
            remove(phoneKey);
            remove(usernameKey);
            remove(ticketKey);
        }
        putInt(passidKey, userInfo.getPassid());
        putString(deviceKey, userInfo.getDevice());
        putString(userNoKey, userInfo.getUserNo());
        putString(nicknameKey, userInfo.getNickname());
        putString(avatarKey, userInfo.getAvatar());
        saveVipInfo(userInfo.getVipInfo());
    }

    public static void saveLoginInfo(
            User loginInfo,
            String ticket,
            UserInfoData userInfoData
    ) {
        // saveUserInfo runs first and may remove phone, username and ticket on an account change.
        // They are written back only when the SDK user and the profile share a passid, e.g. both
        // 1001. Otherwise the SDK's login data is dropped.
        saveUserInfo(userInfoData);

        //若有暂存的登录数据，则进行合并
        if (loginInfo == null || userInfoData == null || loginInfo.getPassid() != userInfoData.getPassid()) {
            return;
        }
        putString(ticketKey, ticket);
        savePhone(loginInfo.getPhone());
        putString(usernameKey, loginInfo.getUsername());
    }

    public static void savePhone(String phone) {
        // "0" counts as no phone and removes the key, which also makes isLoggedIn false.
        if (TextUtils.isEmpty(phone) || "0".equals(phone)) {
            remove(phoneKey);
        } else {
            putString(phoneKey, phone);
        }
    }

    public static void saveVipInfo(VipInfoData vipInfo) {
        // A null VIP record removes all three VIP keys, so stale values from an earlier user do
        // not remain.
        if (vipInfo == null) {
            remove(isVipKey);
            remove(vipStartDateKey);
            remove(vipEndDateKey);
        } else {
            putInt(isVipKey, vipInfo.isVip());
            putLong(vipStartDateKey, vipInfo.getStartTime());
            putLong(vipEndDateKey, vipInfo.getEndTime());
        }
    }

    public static void putInt(String key, int value) {
        PrefsUtil.putInt(prefName, key, value);
    }

    public static void putLong(String key, long value) {
        PrefsUtil.putLong(prefName, key, value);
    }

    public static void putString(String key, String value) {
        // A null value is skipped and leaves any earlier value in place; it does not remove the
        // key.
        if (value == null) {
            return;
        }

        PrefsUtil.putString(prefName, key, value);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsUtil.putBoolean(prefName, key, value);
    }
}
