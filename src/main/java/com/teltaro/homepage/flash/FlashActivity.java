/*
 * Shows the splash screen, asks for runtime permissions, then opens MainRNActivity after a short
 * timer. On the first onResume it asks PermissionHelper for permissions, and either outcome starts
 * the FlashPresenter timer. When the timer ends, the presenter calls gotoMainActivity, which
 * launches the main screen and closes this one. The presenter is attached in onCreate and detached
 * in onDestroy, so a timer that ends after destruction does nothing.
 */
package com.teltaro.homepage.flash;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lib.base.util.StatusBarUtil;
import com.teltaro.R;
import com.teltaro.base.ImmersiveActivity;
import com.teltaro.databinding.ActivityFlashBinding;
import com.teltaro.homepage.flash.presenter.FlashPresenter;
import com.teltaro.permission.PermissionHelper;
import com.teltaro.rn.MainRNActivity;

import java.util.List;

import permission.PermissionCallback;

public class FlashActivity extends ImmersiveActivity implements IFlashView {

    private ActivityFlashBinding binding;

    private FlashPresenter presenter;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the splash close with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void gotoMainActivity() {
        // The main screen is started before finish(), so the splash leaves no gap and is not kept
        // on the back stack.
        startActivity(new Intent(this, MainRNActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This flag is set before super.onCreate, the same order BridgeWebActivity uses for its
        // own flag.
        useStatusBarColor = false;
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        StatusBarUtil.setStatusBarFontLight(this, true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flash);
        presenter = new FlashPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view, so a pending timer cannot call back into a
        // destroyed activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * This field keeps later onResume calls from asking again, for example when the screen resumes
     * after the permission dialog closes.
     */
    private boolean permissionRequested = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are requested once; the timer starts once they are granted or denied.
        if (!permissionRequested) {
            permissionRequested = true;
            PermissionHelper.requestPermissions(this, new PermissionCallback() {
                @Override
                public void onDenied(List<String> deniedForever, List<String> denied) {
                    presenter.startTimer();
                }
                @Override
                public void onGranted(List<String> granted) {
                    presenter.startTimer();
                }
            });
        }
    }

}
