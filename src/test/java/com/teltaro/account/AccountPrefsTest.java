/*
 * Checks that AccountPrefs keeps login data for one user only. Saving info for the same passid
 * updates it in place, while info for another passid, a mismatched login or empty user info drops
 * the ticket and phone, or the whole account.
 */
package com.teltaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltaro.account.data.UserInfoData;
import com.teltaro.account.data.VipInfoData;
import com.teltaro.os.AppRuntime;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.library1.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives each test a fresh application, so prefs start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPrefsTest {

    @Before
    public void setUp() {
        AppRuntime.setApplication(RuntimeEnvironment.getApplication());
    }

    private static UserInfoData user(int passid, int isVip) {
        // The first VipInfoData argument is the flag isVip reads: 1 for VIP, 0 for not.
        return new UserInfoData(passid, "dev", "no" + passid, "nick" + passid, "", new VipInfoData(isVip, 1, 2));
    }

    @Test
    public void savingAnotherAccountDropsTheOldLogin_sameAccountKeepsIt() {
        AccountPrefs.saveLoginInfo(new User(7, "13800000007", "u7", ""), "t7", user(7, 1));
        assertEquals("t7", AccountPrefs.getString(AccountPrefs.ticketKey));
        assertTrue(AccountPrefs.isVip());

        // Same passid 7: phone and ticket stay, only the VIP state changes.
        AccountPrefs.saveUserInfo(user(7, 0));
        assertEquals("13800000007", AccountPrefs.getString(AccountPrefs.phoneKey));
        assertEquals("t7", AccountPrefs.getString(AccountPrefs.ticketKey));
        assertFalse(AccountPrefs.isVip());

        // Passid 8 is another account, so phone, username and ticket are cleared while the new
        // nickname is kept.
        AccountPrefs.saveUserInfo(user(8, 0));
        assertEquals(8, AccountPrefs.getPassid());
        assertEquals("", AccountPrefs.getString(AccountPrefs.phoneKey));
        assertEquals("", AccountPrefs.getString(AccountPrefs.usernameKey));
        assertEquals("", AccountPrefs.getString(AccountPrefs.ticketKey));
        assertEquals("nick8", AccountPrefs.getString(AccountPrefs.nicknameKey));

        // A login whose user is not the server's user keeps no ticket or phone.
        AccountPrefs.saveLoginInfo(new User(9, "13800000009", "u9", ""), "t9", user(10, 0));
        assertEquals("", AccountPrefs.getString(AccountPrefs.ticketKey));
        // A login whose user info came back empty clears the account.
        AccountPrefs.saveLoginInfo(new User(9, "13800000009", "u9", ""), "t9", null);
        // Passid reads back as 0 once the account is cleared.
        assertEquals(0, AccountPrefs.getPassid());
    }

    @Test
    public void loginDataIsAPassidOrTheSignInSession() {
        assertFalse(AccountPrefs.hasLoginData());
        // A passid alone counts as login data.
        AccountPrefs.putInt(AccountPrefs.passidKey, 5);
        assertTrue(AccountPrefs.hasLoginData());
        AccountPrefs.clearAll();
        assertFalse(AccountPrefs.hasLoginData());
        // A ticket saved under "ticketV4" through DataUtil also counts as login data, yet
        // isLoggedIn stays false, so the two checks differ.
        DataUtil.saveSharePreData(RuntimeEnvironment.getApplication(), "ticketV4", "t");
        assertTrue(AccountPrefs.hasLoginData());
        assertFalse(AccountPrefs.isLoggedIn());
    }
}
