/*
 * Bottom, full-width dialog that asks whether to take a photo or choose an existing picture. Each
 * choice dismisses the dialog and then calls the matching OnBtnListener method. Cancel, or a touch
 * outside, only dismisses, so the listener hears nothing. The listener is optional and must be set
 * with setListener before a button is pressed to receive the choice.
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

public class PicSourceChooseDialog extends Dialog {

    private OnBtnListener listener;

    /**
     * Exactly one of these two methods runs for each choice, never both.
     */
    public interface OnBtnListener {
        void toTakePhoto();

        void toChoosePic();
    }

    public PicSourceChooseDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public PicSourceChooseDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected PicSourceChooseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Every constructor runs this, so each instance has the layout, bottom placement and all three
     * button handlers wired.
     */
    private void initView(Context context) {
        setContentView(R.layout.dialog_pic_source_choose);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ScreenUtils.getScreenWidth();
        window.setAttributes(attrs);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));
        findViewById(R.id.tv_take_photo).setOnClickListener(view -> onTakePhotoClick(view));
        findViewById(R.id.tv_choose_pic).setOnClickListener(view -> onChoosePicClick(view));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onTakePhotoClick(View view) {
        dismiss();
        // Without a listener, the tap only closes the dialog.
        if (listener != null) {
            listener.toTakePhoto();
        }
    }

    private void onChoosePicClick(View view) {
        dismiss();
        if (listener != null) {
            listener.toChoosePic();
        }
    }

    public void setListener(OnBtnListener listener) {
        this.listener = listener;
    }
}
