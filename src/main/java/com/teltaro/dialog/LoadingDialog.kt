/*
 * A non-cancelable dialog showing the loading layout at its wrapped size, with the loading style
 * by default. showLoading builds and shows one in a single call and returns it, so the caller
 * keeps the reference it needs to dismiss it.
 */
package com.teltaro.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.teltaro.R

class LoadingDialog : Dialog {
    constructor(context: Context) : this(context, R.style.Dialog_Loading)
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
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null), ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Back-press and outside taps do not close it; only dismiss does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * A failing dismiss is caught and printed instead of reaching the caller.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun showLoading(context: Context): LoadingDialog {
            return LoadingDialog(context).apply {
                show()
            }
        }
    }
}
