// Stand-in for the 2345 permission SDK's privacy consent dialog (com.mobile2345.permissionsdk.ui.dialog.PmsPrivacyDialog):
// the consent text with its agreement links (span.PrivacySpanUtil) and agree / disagree buttons.
// Field b is the listener the links call, as the app's CleanPmsPrivacyDialog reads it.
package com.mobile2345.permissionsdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltaro.R;

import dialog.PrivacyDialogConfig;
import span.PrivacySpanUtil;

public class PmsPrivacyDialog extends AbstractPmsDialog {

    protected PrivacySpanUtil.OnLinkClickListener b;

    private PrivacyDialogConfig config;
    private TextView positiveButton;
    private TextView negativeButton;

    public void setConfig(PrivacyDialogConfig config) {
        this.config = config;
    }

    public void setOnLinkClickListener(PrivacySpanUtil.OnLinkClickListener listener) {
        this.b = listener;
    }

    @Override
    public int f() {
        return R.layout.layout_pms_privacy_dialog;
    }

    @Override
    public void g(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView titleView = view.findViewById(R.id.pms_privacy_title_tv);
        TextView contentView = view.findViewById(R.id.pms_privacy_content_tv);
        positiveButton = view.findViewById(R.id.pms_privacy_positive_btn);
        negativeButton = view.findViewById(R.id.pms_privacy_negative_btn);
        if (config != null) {
            if (!TextUtils.isEmpty(config.title)) {
                titleView.setText(config.title);
            }
            if (!TextUtils.isEmpty(config.positiveText)) {
                positiveButton.setText(config.positiveText);
            }
            if (!TextUtils.isEmpty(config.negativeText)) {
                negativeButton.setText(config.negativeText);
            }
        }
        contentView.setText(PrivacySpanUtil.buildContent(getContext(), R.string.pms_privacy_content, config, b));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View c() {
        return positiveButton;
    }

    @Override
    public View b() {
        return negativeButton;
    }
}
