/*
 * Bottom-anchored, screen-wide confirmation dialog with cancel and confirm buttons. Confirm
 * dismisses the dialog and then calls the OnSureListener set through setListener. Cancel, or a
 * touch outside, only dismisses it.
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

public class DeleteConfirmDialog extends Dialog {

    /**
     * Optional. When none is set, confirm just dismisses the dialog.
     */
    private OnSureListener listener;

    public interface OnSureListener {
        void onSure();
    }

    public DeleteConfirmDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public DeleteConfirmDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected DeleteConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Every constructor runs this, so the layout, bottom gravity, screen-wide width and animation
     * apply whichever constructor is used.
     */
    private void initView(Context context) {
        setContentView(R.layout.dialog_delete_confirm);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ScreenUtils.getScreenWidth();
        window.setAttributes(attrs);
        window.setWindowAnimations(R.style.dialog_anim);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));
        findViewById(R.id.tv_sure).setOnClickListener(view -> onSureClick(view));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSureClick(View view) {
        // Dismissal comes before the callback, so the dialog is already closed even if the
        // listener throws.
        dismiss();
        if (listener != null) {
            listener.onSure();
        }
    }

    public void setListener(OnSureListener listener) {
        this.listener = listener;
    }
}
