/*
 * Shows an image with a progress bar while the host activity waits for a result. Callers build it
 * through Factory.create, which stores the image path and a starting progress in the arguments.
 * onCreate reads and checks those values, and onViewCreated draws them once the binding exists.
 * After that, the host pushes new values through updateProgress or clears the loading views with
 * hideViews. Both calls do nothing while the fragment is not attached.
 */
package com.teltaro.face.making

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.lib.base.ui.fragment.BaseFragment
import com.teltaro.R
import com.teltaro.databinding.FragmentMakeLoadingBinding
import com.teltaro.os.AppRuntime
import com.teltaro.utils.imageloader.GlideImageLoader

class MakeLoadingFragment : BaseFragment() {

    private lateinit var dataBinding: FragmentMakeLoadingBinding
    /**
     * Empty unless arguments supply a path; Glide then falls back to the placeholder drawable.
     */
    private var imagePath = ""
    private var progress = 0

    private fun bindContent() {
        GlideImageLoader.loadUrlWithPlaceholder(AppRuntime.getContext(), dataBinding.imageView, imagePath, R.drawable.uc_default_bg, false)
        // The bar starts on a 0 to 1000 scale, so an initial value of 250 shows a quarter full.
        dataBinding.progressBar.max = MAX_PROGRESS
        dataBinding.progressBar.progress = progress
    }

    fun hideViews() {
        if (!isAdded) {
            return
        }
        dataBinding.loadingProgress.visibility = View.GONE
        dataBinding.progressBar.visibility = View.GONE
        dataBinding.progressMask.visibility = View.GONE
        dataBinding.hintText.visibility = View.GONE
    }

    fun updateProgress(current: Int, max: Int) {
        if (!isAdded) {
            return
        }
        // The host's max replaces the starting scale, so later values are relative to whatever
        // range the caller uses.
        dataBinding.progressBar.max = max
        dataBinding.progressBar.progress = current
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePath = arguments?.getString(PARAM_IMAGE_PATH) ?: ""
        progress = arguments?.getInt(PARAM_PROGRESS) ?: 0
        // Out-of-range starting values are reset rather than clamped: 1500 or -1 become 0, while
        // 1000 stays.
        if (progress !in 0..MAX_PROGRESS) {
            progress = 0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_make_loading, container, false)
        return dataBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    companion object Factory {
        private const val PARAM_IMAGE_PATH = "imagePath"
        private const val PARAM_PROGRESS = "initProgress"
        private const val MAX_PROGRESS = 1000

        @JvmStatic
        fun create(imagePath: String?, initProgress: Int = 0): MakeLoadingFragment {
            val fragment = MakeLoadingFragment()
            val args = Bundle()
            // A null path is stored as an empty string so onCreate never reads a missing key.
            args.putString(PARAM_IMAGE_PATH, imagePath ?: "")
            args.putInt(PARAM_PROGRESS, initProgress)
            fragment.arguments = args
            return fragment
        }
    }
}
