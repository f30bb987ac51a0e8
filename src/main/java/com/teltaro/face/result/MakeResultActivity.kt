/*
 * Shows a made video, playing it from videoUrl and offering save and share buttons. Callers go
 * through Navigator.launch, which routes to /activity/makeResult with videoUrl in the parameters.
 * onCreate inflates the layout and injects videoUrl through ARouter, and only then sets up the
 * buttons and the player, so both read the injected path. Playback starts when the player reports
 * prepared, and it follows onResume, onPause and onDestroy after that.
 */
package com.teltaro.face.result

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lib.base.compat.ToastCompat
import com.lib.base.util.ClickUtil
import com.lib.base.util.StatusBarUtil
import com.teltaro.R
import com.teltaro.base.ImmersiveActivity
import com.teltaro.databinding.ActivityMakeResultBinding
import com.teltaro.share.ShareHelper
import com.teltaro.storage.VideoCache
import com.zs.video.IMediaPlayCallback
import router.RouteOpener

/**
 * Plays the made video in a loop; videoUrl is the local file the video was downloaded to, which is
 * what gets saved to the gallery and shared.
 */
@Route(path = "/activity/makeResult")
class MakeResultActivity : ImmersiveActivity() {

    /**
     * Filled by ARouter injection under KEY_VIDEO_URL; it stays empty when the intent has no such
     * extra, and the player, save and share then get an empty path.
     */
    @Autowired(name = KEY_VIDEO_URL)
    @JvmField
    var videoUrl = ""

    private lateinit var dataBinding: ActivityMakeResultBinding

    private fun setupViews() {
        // A tap for which ClickUtil.isFastClick() returns true is dropped, so neither save nor
        // share runs for it.
        dataBinding.tvSave.setOnClickListener {
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            saveToGallery()
        }
        dataBinding.tvShare.setOnClickListener {
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            shareToDouyin()
        }
    }

    private fun playVideo() {
        val videoView = dataBinding.videoView
        // The player is created, given the path and the callback, and then prepare2 is called;
        // start is left to onPrepared, so playback begins only once preparation has finished.
        videoView.createPlayer()
        videoView.setPath(videoUrl)
        videoView.setPlayerCallback(object : IMediaPlayCallback {
            override fun onSoDownloading(): Boolean = false

            override fun onBufferingUpdate(percent: Int) {
            }

            override fun onCompletion() {
            }

            override fun onError(what: Int, extra: Int): Boolean = false

            override fun onInfo(what: Int, extra: Int): Boolean = false

            override fun onPrepared() {
                // The isDestroyed check keeps a late prepared callback from starting playback
                // after the activity is gone.
                if (!isDestroyed) {
                    videoView.start()
                }
            }

            override fun onSeekComplete() {
            }

            override fun onVideoSizeChanged(width: Int, height: Int, sar_num: Int, sar_den: Int) {
            }
        })
        videoView.prepare2()
    }

    private fun saveToGallery() {
        // Success depends only on whether toContentUri returns a non-null uri for the local path.
        val uri = VideoCache.toContentUri(videoUrl)
        ToastCompat.showShortRes(if (uri != null) R.string.make_save_success else R.string.make_save_fail)
    }

    private fun shareToDouyin() {
        // null when Douyin is not installed
        val shareHelper = ShareHelper.createIfInstalled(this)
        // Returns after the toast, so shareToDouyin on the helper runs only when a helper was
        // created.
        if (shareHelper == null) {
            ToastCompat.showShortRes(R.string.make_douyin_not_installed)
            return
        }
        shareHelper.shareToDouyin(this, videoUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableDefaultStatusBar = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setLightMode(this, true)
        // The binding is created before fitStatusBar, which needs titleBar.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_make_result)
        StatusBarUtil.fitStatusBar(dataBinding.titleBar)
        // Injection must come before setupViews and playVideo, because playVideo passes videoUrl
        // to the player at once.
        ARouter.getInstance().inject(this)
        setupViews()
        playVideo()
    }

    override fun onResume() {
        super.onResume()
        // start runs on every resume, including the first one right after onCreate, which can come
        // before preparation is done; onPrepared also calls start.
        dataBinding.videoView.start()
    }

    override fun onPause() {
        dataBinding.videoView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // The player is stopped before super.onDestroy, while the activity still holds the
        // binding.
        dataBinding.videoView.stop()
        super.onDestroy()
    }

    companion object Navigator {
        private const val KEY_VIDEO_URL = "videoUrl"

        @JvmStatic
        fun launch(videoUrl: String?) {
            val params = HashMap<String, String>()
            // A null videoUrl becomes an empty string, so the map never holds null.
            params[KEY_VIDEO_URL] = videoUrl ?: ""
            val postcard = RouteOpener.build("/activity/makeResult", params)
            RouteOpener.open(postcard)
        }
    }
}
