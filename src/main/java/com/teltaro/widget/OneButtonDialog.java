/*
 * Builds a title, message and one-button dialog through its Builder only, since the constructor is
 * private. Builder.show copies the collected texts, listener and cancel flag into the dialog's
 * fields before calling Dialog.show. onCreate reads those fields when it builds the content view,
 * so they must be set before the dialog first shows.
 */
package com.teltaro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.teltaro.R;

/**
 * 单按钮提示弹窗：标题、内容、一个按钮。点按钮关闭弹窗并回调
 */
public class OneButtonDialog extends Dialog {

    public interface OnButtonClickListener {
        void onClick();
    }

    private CharSequence title;
    private CharSequence message;
    private CharSequence buttonText;
    private OnButtonClickListener buttonClickListener;

    private OneButtonDialog(@NonNull Context context) {
        // Every instance uses the Dialog_Common style.
        super(context, R.style.Dialog_Common);
    }

    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_button);
        TextView titleView = findViewById(R.id.tv_one_button_title);
        TextView messageView = findViewById(R.id.tv_one_button_message);
        TextView button = findViewById(R.id.tv_one_button);
        // A null or empty title hides its view so no blank row is left. A missing button text
        // keeps whatever label the layout defines.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // The message is set even when null, which leaves that view empty.
        messageView.setText(message);
        if (!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        }
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            dismiss();
            if (buttonClickListener != null) {
                buttonClickListener.onClick();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence buttonText;
        /**
         * Defaults to true: back press and an outside touch both close the dialog, and closing
         * that way never calls the button listener.
         */
        private boolean cancelable = true;
        private OnButtonClickListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder title(@StringRes int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public Builder message(@StringRes int resId) {
            this.message = context.getString(resId);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder buttonText(@StringRes int resId) {
            this.buttonText = context.getString(resId);
            return this;
        }

        public Builder onButtonClick(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new dialog, so calling it twice shows two.
         */
        public OneButtonDialog show() {
            OneButtonDialog dialog = new OneButtonDialog(context);
            dialog.title = title;
            dialog.message = message;
            dialog.buttonText = buttonText;
            dialog.buttonClickListener = listener;
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
