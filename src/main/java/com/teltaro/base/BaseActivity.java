/*
 * Base activity that owns at most one loading dialog and dismisses it when the activity is
 * destroyed.
 */
package com.teltaro.base;

import androidx.appcompat.app.AppCompatActivity;

import com.teltaro.dialog.LoadingDialog;

/**
 * 页面基类：加载框
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    /**
     * Shows the loading dialog, once: a second call while it is showing does nothing.
     */
    public void showLoading() {
        // Showing a dialog on a finishing or destroyed activity can fail, so the call is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialog.showLoading(this);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference makes the next showLoading create a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog does not outlive the activity.
        hideLoading();
        super.onDestroy();
    }
}
