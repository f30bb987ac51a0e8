/*
 * Bottom, full-width tip dialog meant to be shown once. canShowTip reads a preference flag that
 * defaults to true, and show() sets it to false right after displaying. The single button
 * dismisses the dialog and then calls the optional OnSureListener. CropActivity checks canShowTip
 * before creating the dialog and continues from that listener.
 */
package com.teltaro.create;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.base.util.PrefsUtil;
import com.lib.base.util.ScreenUtils;
import com.teltaro.R;

public class HeaderUseTipDialog extends Dialog {

    private static final String KEY_HEADER_USE_TIP_CAN_SHOW = "key_header_use_tip_can_show";

    private OnSureListener listener;

    public interface OnSureListener {
        void onSure();
    }

    public HeaderUseTipDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public HeaderUseTipDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected HeaderUseTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public static boolean canShowTip() {
        return PrefsUtil.getBoolean(KEY_HEADER_USE_TIP_CAN_SHOW, true);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_header_user_tip);
        // Outside touches do not close it, so the button is the usual way out. Only that button
        // runs the listener.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ScreenUtils.getScreenWidth();
        window.setAttributes(attrs);
        window.setWindowAnimations(R.style.dialog_anim);

        findViewById(R.id.tv_kown).setOnClickListener(view -> onKnowClick(view));
    }

    private void onKnowClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onSure();
        }
    }

    public void setListener(OnSureListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Written after super.show(), so the flag flips only if showing returned normally. Every
        // later canShowTip call returns false.
        PrefsUtil.putBoolean(KEY_HEADER_USE_TIP_CAN_SHOW, false);
    }
}
