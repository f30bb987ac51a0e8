/*
 * Defines the status codes of the account API and a single place that reacts to them.
 * Login-related failures start a new login and payment failures open the payment page.
 */
package com.teltaro.account

import com.teltaro.rn.RNActivity
import com.lib.base.compat.ToastCompat

object ApiResultHelper {

    const val CODE_SUCCESS = 200

    const val CODE_UNAUTHORIZED = 401

    const val CODE_SESSION_EXPIRED = 402

    const val CODE_PAY_REQUIRED = 403

    /**
     * Returns false when the code was handled here and true for any other code, 200 included. For
     * example, 402 starts a login and returns false, while 500 returns true untouched.
     */
    @JvmStatic
    fun handleCode(code: Int, pageFrom: String? = ""): Boolean {
        when (code) {
            CODE_UNAUTHORIZED, CODE_SESSION_EXPIRED -> {
                AccountManager.getInstance().login()
                ToastCompat.showShort("")
            }
            // pageFrom is passed on to the Pay page so it knows which page opened it.
            CODE_PAY_REQUIRED -> {
                RNActivity.open("Pay", pageFrom)
            }
            else -> return true
        }
        return false
    }

    @JvmStatic
    fun isSuccess(code: Int): Boolean {
        return code == CODE_SUCCESS
    }
}
