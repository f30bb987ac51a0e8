// Stand-in for the 2345 permission SDK's base dialog (com.mobile2345.permissionsdk.ui.dialog.AbstractPmsDialog,
// obfuscated member names kept as the app overrides them): f() is the layout, g(view, state)
// binds it, c() and b() are the positive and negative buttons; a tap on either dismisses the dialog
// and tells the listener.
package com.mobile2345.permissionsdk.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class AbstractPmsDialog extends DialogFragment {

    public interface OnDialogClickListener {
        void onPositiveClick(AbstractPmsDialog dialog);

        void onNegativeClick(AbstractPmsDialog dialog);
    }

    private OnDialogClickListener dialogClickListener;

    public AbstractPmsDialog() {
        setCancelable(false);
    }

    /** The layout of the dialog. */
    public abstract int f();

    /** Binds the inflated layout. */
    public abstract void g(@NonNull View view, @Nullable Bundle savedInstanceState);

    /** The positive button. */
    public abstract View c();

    /** The negative button. */
    public abstract View b();

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(f(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        g(view, savedInstanceState);
        View positive = c();
        if (positive != null) {
            positive.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (dialogClickListener != null) {
                    dialogClickListener.onPositiveClick(this);
                }
            });
        }
        View negative = b();
        if (negative != null) {
            negative.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (dialogClickListener != null) {
                    dialogClickListener.onNegativeClick(this);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
