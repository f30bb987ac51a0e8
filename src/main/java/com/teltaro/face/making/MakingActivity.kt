/*
 * Screen opened by the "/activity/making" route. It shows a cover image and the user's image, and
 * a tap on the hint starts a make request through MakePresenter. While the request runs, a
 * MakeLoadingFragment is shown, and the presenter reports back through the IMakeView callbacks.
 * Progress goes to the fragment. Success opens MakeResultActivity and removes the fragment.
 * Failure hides the loading views, then either shows a dialog or removes the fragment at once. The
 * route fields must be injected before setupViews reads them.
 */
package com.teltaro.face.making

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lib.base.util.ClickUtil
import com.lib.base.util.StatusBarUtil
import com.teltaro.R
import com.teltaro.account.ApiResultHelper
import com.teltaro.base.ImmersiveActivity
import com.teltaro.databinding.ActivityMakingBinding
import com.teltaro.face.result.IMakeView
import com.teltaro.face.result.MakePresenter
import com.teltaro.face.result.MakeResultActivity
import com.teltaro.utils.imageloader.GlideImageLoader
import com.teltaro.widget.OneButtonDialog
import router.RouteOpener

@Route(path = "/activity/making")
class MakingActivity : ImmersiveActivity(), IMakeView {

    @Autowired(name = KEY_IMAGE_URL)
    @JvmField
    var imageUrl = ""

    @Autowired(name = KEY_USER_IMAGE_PATH)
    @JvmField
    var userImagePath = ""

    @Autowired(name = KEY_IMG_ID)
    @JvmField
    var imgId = ""

    @Autowired(name = KEY_MODEL_ID)
    @JvmField
    var modelId = ""

    private lateinit var dataBinding: ActivityMakingBinding
    /**
     * Kept once created, so repeated starts reuse the same fragment instead of building a new one.
     */
    private var loadingFragment: MakeLoadingFragment? = null

    private val presenter = MakePresenter(this)

    private fun startMaking() {
        showLoadingFragment()
        // The ids travel as strings through the route and are parsed to Int here.
        presenter.startMake(imgId.toInt(), modelId.toInt())
    }

    private fun removeLoadingFragment() {
        // This tag must match the one passed to showFragment, or nothing is removed.
        removeFragment("MakeLoadingFragment")
    }

    private fun setupViews() {
        GlideImageLoader.loadUrlWithPlaceholder(applicationContext, dataBinding.ivCover, imageUrl, R.drawable.uc_default_bg, false)
        GlideImageLoader.loadUrlRounded(applicationContext, dataBinding.layoutHeader.ivUserImage, userImagePath, 25f, false)
        dataBinding.tvHint.setOnClickListener {
            // Taps that ClickUtil judges too quick are dropped, so a burst of taps does not call
            // startMaking each time.
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            startMaking()
        }
    }

    private fun showLoadingFragment() {
        if (loadingFragment == null) {
            // The fragment starts from the presenter's current progress, so reopening it mid-run
            // shows the progress reached so far.
            loadingFragment = MakeLoadingFragment.Factory.create(userImagePath, presenter.progress)
        }
        showFragment(R.id.fl_frag_container, loadingFragment, "MakeLoadingFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableDefaultStatusBar = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setLightMode(this, true)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_making)
        StatusBarUtil.fitStatusBar(dataBinding.titleBar)
        // Injection runs before setupViews, which reads imageUrl and userImagePath; running it
        // later would load empty strings.
        ARouter.getInstance().inject(this)
        setupViews()
    }

    override fun onDestroy() {
        // The presenter is reset before the activity goes away. The callbacks below also check
        // isDestroyed for results that still arrive.
        presenter.reset()
        super.onDestroy()
    }

    //// region make callback
    override fun onMakeSuccess(videoUrl: String) {
        // Results can come back after the screen is closed, so launching or touching fragments is
        // skipped then.
        if (isDestroyed) {
            return
        }
        MakeResultActivity.Navigator.launch(videoUrl)
        removeLoadingFragment()
    }

    override fun onMakeProgress(progress: Int, max: Int) {
        if (isDestroyed) {
            return
        }
        loadingFragment?.updateProgress(progress, max)
    }

    override fun onMakeFailed(code: Int, message: String?) {
        if (isDestroyed) {
            return
        }
        try {
            loadingFragment?.hideViews()
            // When handleCode returns true, the fragment stays until the dialog button is pressed;
            // otherwise it is removed at once.
            if (ApiResultHelper.handleCode(code, MakingActivity::class.java.simpleName)) {
                OneButtonDialog.builder(this)
                    .title(R.string.warm_tips)
                    .message(R.string.make_fail_hint)
                    .cancelable(true)
                    .buttonText(R.string.i_know)
                    .onButtonClick {
                        removeLoadingFragment()
                    }
                    .show()
            } else {
                removeLoadingFragment()
            }
        } catch (ignore: Exception) {
        }
    }
    ////endregion

    companion object Navigator {
        private const val KEY_IMAGE_URL = "imageUrl"
        private const val KEY_USER_IMAGE_PATH = "userImagePath"
        private const val KEY_IMG_ID = "imgId"
        private const val KEY_MODEL_ID = "modelId"

        @JvmStatic
        fun launch(imageUrl: String?, userImagePath: String?, imgId: String?, modelId: String?) {
            // Nulls become empty strings so every key is always present, and the injector
            // overwrites each field's default.
            val params = HashMap<String, String>()
            params[KEY_IMAGE_URL] = imageUrl ?: ""
            params[KEY_USER_IMAGE_PATH] = userImagePath ?: ""
            params[KEY_IMG_ID] = imgId ?: ""
            params[KEY_MODEL_ID] = modelId ?: ""
            val postcard = RouteOpener.build("/activity/making", params)
            RouteOpener.open(postcard)
        }
    }
}
