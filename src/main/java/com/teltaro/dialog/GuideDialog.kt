/*
 * Shows a fixed-width, non-cancelable guide dialog once, tracking progress under one status key in
 * the "home" prefs. showIfFirstTime reads that key; if it is empty or "0", it shows the dialog and
 * writes "1" at once. The first button dismisses the dialog and runs the confirm listener, which
 * requests permissions. The second button dismisses it and runs the cancel listener, which skips
 * the request. The permission result, whether granted or denied, and the skip all write "2" and
 * emit a guide-finished event.
 */
package com.teltaro.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.lib.base.util.ScreenUtils
import com.lib.base.util.PrefsUtil
import com.teltaro.R
import com.teltaro.databinding.DialogGuideBinding
import com.teltaro.permission.PermissionHelper
import com.teltaro.rn.EventEmitter
import permission.BasePermissionCallback
import com.lib.base.util.ClickUtil

class GuideDialog : Dialog {
    private lateinit var binding: DialogGuideBinding
    private var confirmListener: ClickListener? = null
    private var cancelListener: ClickListener? = null

    /**
     * Delegates to the themed constructor with the common style, so initView runs on every
     * construction path.
     */
    constructor(context: Context) : this(context, R.style.Dialog_Common)
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    constructor(context: Context, cancelable: Boolean) : this(context, cancelable, null)
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_guide, null, false)
        // Width is 320dp converted to pixels; height wraps the content.
        setContentView(binding.root, ViewGroup.LayoutParams(ScreenUtils.dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT))

        // Neither back-press nor outside taps close the dialog, so it closes only through the two
        // buttons or an explicit dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.tvFirst.setOnClickListener { view ->
            if (!ClickUtil.isFastClick()) {
                // Dismiss is called before the listener runs, so the listener may open other UI.
                dismiss()
                confirmListener?.onClicked(this@GuideDialog)
            }
        }
        binding.tvSecond.setOnClickListener {
            dismiss()
            cancelListener?.onClicked(this@GuideDialog)
        }
    }

    override fun show() {
        // Any exception from showing is caught and only printed, so callers such as
        // showIfFirstTime carry on.
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns this so the setters can be chained, as showIfFirstTime does.
     */
    fun setConfirmListener(clickListener: ClickListener): GuideDialog {
        confirmListener = clickListener
        return this
    }

    fun setCancelListener(clickListener: ClickListener): GuideDialog {
        cancelListener = clickListener
        return this
    }

    /**
     * As a fun interface it accepts a lambda; the dialog passes itself as the argument.
     */
    fun interface ClickListener {
        fun onClicked(dialog: GuideDialog?)
    }

    companion object {
        private const val STATUS_KEY = "guideDialogStatus"

        /**
         * 首次进入首页提示授予权限
         */
        @JvmStatic
        fun showIfFirstTime(activity: FragmentActivity) {
            val status = PrefsUtil.getString("home", STATUS_KEY, "")
            // Only an empty value or "0" shows the dialog; "1" and "2" skip it.
            if (TextUtils.isEmpty(status) || "0" == status) {
                GuideDialog(activity)
                    .setConfirmListener(PermissionClickListener(activity))
                    .setCancelListener(SkipClickListener())
                    .show()
                // Written right after show and before any tap, so the dialog is not offered again
                // even if neither button is ever pressed.
                PrefsUtil.putString("home", STATUS_KEY, "1")
            }
        }

        private class PermissionClickListener(private val activity: FragmentActivity) : ClickListener {
            override fun onClicked(dialog: GuideDialog?) {
                PermissionHelper.requestPermissions(activity, PermissionCallback())
            }

            class PermissionCallback : BasePermissionCallback() {
                /**
                 * Granted and denied lead to the same stored "2" and the same event, so the
                 * request's outcome never changes the status.
                 */
                override fun onGranted(granted: List<String>?, denied: List<String>?) {
                    PrefsUtil.putString("home", STATUS_KEY, "2") // 标记提示完毕
                    EventEmitter.emitGuideFinished()
                }

                override fun onDenied(denied: List<String>?) {
                    PrefsUtil.putString("home", STATUS_KEY, "2") // 标记提示完毕
                    EventEmitter.emitGuideFinished()
                }
            }
        }

        private class SkipClickListener : ClickListener {
            override fun onClicked(dialog: GuideDialog?) {
                // The skip writes the same finished status as the permission path, without
                // requesting anything.
                PrefsUtil.putString("home", STATUS_KEY, "2")
                EventEmitter.emitGuideFinished()
            }
        }

    }

}
