/*
 * Main React Native screen, routed at "/activity/main", which tells JavaScript which tab to show.
 * It reuses RNActivity's setup and fixes its page tag to RnConstants.TAB_MAIN. It adds the mainTab
 * value to the launch options and shows the guide dialog on creation.
 */
package com.teltaro.rn

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.teltaro.R
import com.teltaro.dialog.GuideDialog
import com.teltaro.homepage.test.TestHelperActivity
import com.teltaro.os.AppRuntime

@Route(path = "/activity/main")
class MainRNActivity : RNActivity() {
    companion object {
        private const val TAB_KEY = "mainTab"
        const val HOME_TAB = "Home"
        const val USER_TAB = "User"

        @JvmStatic
        fun openMainActivity() {
            // No mainTab extra is set here, so the screen opens on HOME_TAB.
            val intent = Intent(AppRuntime.getContext(), MainRNActivity::class.java)
            // The start comes from the application context, which has no task, so Android requires
            // the new-task flag for startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppRuntime.getContext().startActivity(intent)
        }

        private fun openTestHelper(view: View) {
            TestHelperActivity.openTestPage()
        }
    }

    @JvmField
    @Autowired(name = TAB_KEY)
    var mainTab: String? = HOME_TAB

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Overriding this makes the "pageTag" extra have no effect on this screen, which always
     * launches the "Main" page.
     */
    override fun getPageTag(): String {
        return RnConstants.TAB_MAIN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GuideDialog.showIfFirstTime(this)
    }

    override fun buildLaunchOptions(): Bundle {
        return super.buildLaunchOptions().apply {
            // The tab is put after the base options are built, so it replaces any same-named entry
            // in them.
            putString(TAB_KEY, mainTab)
        }
    }

}
