/*
 * Clears a Dialog window's default background and decor padding so that the dialog's own layout
 * decides how it looks; a null dialog or window is ignored.
 */
package com.lib.base.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Dialog 工具
 */
public class DialogUtils {

    /**
     * 去掉系统对话框的背景与边距，由布局自身决定外观
     */
    public static void configure(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        // getWindow() can return null, and such a dialog is left unchanged.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }
}
