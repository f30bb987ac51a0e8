/*
 * Centered tip dialog with one button that dismisses it and then calls the optional
 * OnSureListener. A touch outside also dismisses it but does not call the listener.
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

import com.lib.base.util.ScreenUtils;
import com.teltaro.R;

public class PicCreateTipDialog extends Dialog {

    private OnSureListener listener;

    public interface OnSureListener {
        void onSure();
    }

    public PicCreateTipDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public PicCreateTipDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected PicCreateTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Called from every constructor, so each instance gets the same layout, position and width.
     */
    private void initView(Context context) {
        setContentView(R.layout.dialog_pic_create_tip);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Leaves a 30dp margin on each side. On a 1080px-wide screen where 30dp is 90px, the width
        // is 1080 − 180 = 900px.
        attrs.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(30.0F) * 2;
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
}
