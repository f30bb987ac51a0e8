/*
 * Permission warning dialog with its own layout: f supplies the layout, and g looks up the title,
 * message, background and two button views, then fills them from the WarningDialogConfig passed to
 * setConfig. c and b return the positive and negative button views. setConfig has to come before
 * the view is bound, since config is read only in g.
 */
package com.teltaro.permission;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile2345.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.teltaro.R;

import dialog.WarningDialogConfig;

public class CustomPermissionWarningDialog extends AbstractPmsDialog {
    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;

    private ImageView backgroundView;

    /**
     * Supplies the title, message, background drawable and positive button text; it is read once,
     * when the view is bound.
     */
    private WarningDialogConfig config;

    @Override
    public int f() {
        return R.layout.layout_custom_permission_warning_dialog;
    }

    @Override
    public void g(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.pms_title_tv);

        contentView = view.findViewById(
                R.id.pms_warning_content_tv);

        positiveButton = view.findViewById(
                R.id.pms_runtime_warning_positive_btn);
        negativeButton = view.findViewById(R.id.pms_runtime_warning_negative_btn);
        backgroundView = view.findViewById(R.id.pms_warning_bg_iv);

        bindContent();
    }

    private void bindContent() {
        if (config != null) {
            // A null config keeps the layout's own text and image; within a config, an empty
            // title, message or positive text, or a null background, keeps the layout default for
            // that view only. The negative button's text is never changed here.
            if (!TextUtils.isEmpty(config.title) && titleView != null) {
                titleView.setText(config.title);
            }
            if (!TextUtils.isEmpty(config.message)) {
                contentView.setText(config.message);
            }

            Drawable background = config.background;
            if (background != null && backgroundView != null) {
                backgroundView.setImageDrawable(background);
            }

            if (!TextUtils.isEmpty(config.positiveText)) {
                positiveButton.setText(config.positiveText);
            }
        }
    }

    @Override
    public View c() {
        return positiveButton;
    }

    @Override
    public View b() {
        return negativeButton;
    }


    public void setConfig(WarningDialogConfig config) {
        this.config = config;
    }
}
