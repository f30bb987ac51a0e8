/*
 * Privacy dialog that, after the base dialog binds its view, rebuilds the content text with
 * PrivacySpanUtil and bolds the first occurrence of highlightText. setHighlightText and
 * setPrivacyInfo must be called before the view is bound, because both are read only there.
 */
package com.teltaro.permission;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile2345.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.teltaro.R;

import dialog.PrivacyDialogConfig;
import span.PrivacySpanUtil;

/**
 * 隐私协议弹窗，加粗指定文字
 */
public class CleanPmsPrivacyDialog extends PmsPrivacyDialog {

    private PrivacyDialogConfig privacyInfo;
    private String highlightText = null;
    @Override
    public void g(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.g(view, savedInstanceState);
        if (view == null) return;
        TextView contentTv = view.findViewById(R.id.pms_privacy_content_tv);
        if (contentTv == null) return;
        // Any failure in the rebuild is swallowed, leaving whatever text the base dialog set.
        try {
            if (!TextUtils.isEmpty(highlightText)) {
                CharSequence shownText = contentTv.getText();
                if (shownText != null) {
                    String content = shownText.toString();
                    if (TextUtils.isEmpty(content)) return;
                    // The position is found in the text as the base class displayed it and then
                    // applied to the rebuilt content; for example, shown text "Read the Policy"
                    // with highlight "Policy" gives index 9 and a bold span from 9 to 15. A result
                    // of -1 sets the rebuilt text without bold.
                    int index = content.indexOf(highlightText);
                    SpannableStringBuilder styledContent = PrivacySpanUtil.buildContent(getContext(),
                            R.string.pms_privacy_content, privacyInfo, b);
                    if (index != -1) {
                        styledContent.setSpan(new StyleSpan(Typeface.BOLD), index, index +
                                highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    contentTv.setText(styledContent);
                }
            }
        } catch (Throwable t) {

        }
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setPrivacyInfo(PrivacyDialogConfig privacyInfo) {
        this.privacyInfo = privacyInfo;
    }

}
