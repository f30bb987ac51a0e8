/*
 * Generic React Native host screen, routed at "/activity/rn", that starts the app's JavaScript
 * component with launch options built from its intent extras. Extras are injected in onCreate. The
 * activity registers with EventBus so that sign-in and sign-out events reach JavaScript as
 * login-changed events until onDestroy unregisters it. Subclasses change the page tag and add
 * options by overriding getPageTag and buildLaunchOptions.
 */
package com.teltaro.rn

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.google.gson.JsonObject
import com.lib.base.util.StatusBarUtil
import com.teltaro.account.AccountPrefs
import com.teltaro.account.event.SignInResultEvent
import com.teltaro.account.event.SignOutResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.RouteOpener
import java.util.HashMap

@Route(path = "/activity/rn")
open class RNActivity : ReactActivity() {

    @Autowired(name = PAGE_TAG_KEY)
    @JvmField
    var pageTag: String? = null

    @Autowired(name = PAGE_FROM_KEY)
    @JvmField
    var pageFrom: String? = null

    @Autowired(name = EXTRAS_KEY)
    @JvmField
    var extras: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate, because ReactActivity starts the JavaScript
        // app there and reads the launch options at that point.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        StatusBarUtil.setLightStatusBar(this, true)

        // The unregister in onDestroy must stay, or the bus keeps a reference to the destroyed
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun getMainComponentName(): String? {
        return RnConstants.APP_NAME
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        // This delegate routes getLaunchOptions to buildLaunchOptions so that subclass overrides
        // reach JavaScript.
        return object : ReactActivityDelegate(this, getMainComponentName()) {
            override fun getLaunchOptions(): Bundle? {
                return buildLaunchOptions()
            }
        }
    }

    open fun getPageTag(): String {
        // A missing "pageTag" extra becomes the empty string.
        return pageTag ?: ""
    }

    open fun buildLaunchOptions(): Bundle {
        return LaunchOptions.createLaunchOptionsFromJson(getPageTag(), pageFrom, extras)
    }

    /**
     * Sends {"isLogin":true,"passid":...} when login data exists, or {"isLogin":false} otherwise.
     * The state is read fresh from AccountPrefs, not taken from the triggering event.
     */
    fun sendLoginState() {
        val params = JsonObject()
        val isLogin = AccountPrefs.hasLoginData()
        params.addProperty("isLogin", isLogin)
        if (isLogin) {
            params.addProperty("passid", AccountPrefs.getPassid())
        }
        EventEmitter.emitLoginChanged(params.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedSignInEvent(event: SignInResultEvent?) {
        if (event == null) {
            return
        }

        sendLoginState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedSignOutEvent(event: SignOutResultEvent?) {
        if (event == null) {
            return
        }

        sendLoginState()
    }

    companion object {

        private const val PAGE_TAG_KEY = "pageTag"
        private const val PAGE_FROM_KEY = "pageFrom"
        private const val EXTRAS_KEY = "extras"

        @JvmStatic
        fun open(page: String?, pageFrom: String? = "", jsonExtra: JsonObject? = null) {
            val map: MutableMap<String, String> = HashMap()
            map[PAGE_TAG_KEY] = page ?: ""
            map[PAGE_FROM_KEY] = pageFrom ?: ""
            map[EXTRAS_KEY] = jsonExtra?.toString() ?: ""
            RouteOpener.open(RouteOpener.build("/activity/rn", map))
        }
    }

}
