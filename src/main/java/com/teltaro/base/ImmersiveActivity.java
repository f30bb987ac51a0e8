/*
 * Base activity for the status bar. onCreate colours the bar with getStatusBarColor unless a
 * subclass turned a flag off, and applyImmersive makes it transparent with content under it. It
 * also adds a typed view lookup and fragment show and remove by tag, using commits that tolerate
 * state loss.
 */
package com.teltaro.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 沉浸式状态栏页面基类
 * <p>
 * Subclasses set the flags before super.onCreate: with enableDefaultStatusBar and
 * useStatusBarColor both on (the default), the status bar takes getStatusBarColor().
 */
public class ImmersiveActivity extends BaseActivity {

    /**
     * Off: onCreate leaves the status bar alone (the subclass calls applyImmersive itself).
     */
    protected boolean enableDefaultStatusBar = true;

    /**
     * Off: the status bar is not coloured (the subclass makes it transparent).
     */
    protected boolean useStatusBarColor = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are read only here, so changing them after onCreate does not change the
        // colour.
        if (enableDefaultStatusBar && useStatusBarColor) {
            Window window = getWindow();
            // Translucency off and system bar backgrounds on are both needed for setStatusBarColor
            // to apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getStatusBarColor());
        }
    }

    /**
     * 状态栏颜色
     */
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * 沉浸式：内容延伸到状态栏下面
     */
    protected void applyImmersive() {
        makeStatusBarTransparent();
    }

    /**
     * Transparent status bar with the content laid out beneath it.
     */
    protected void makeStatusBarTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Unlike StatusBarUtil.setLightMode, this keeps the light-status-bar flag as it was, so
        // the text colour stays the same.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * The return type is inferred at the call site. A mismatched view type fails there with
     * ClassCastException.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Adds the fragment to the container under the tag, or shows it again when it is already
     * added.
     */
    protected void showFragment(@IdRes int containerId, Fragment fragment, String tag) {
        if (fragment == null || isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // An already added instance is shown again instead of being added twice. The tag is only
        // used on add.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        // This commit does not throw after onSaveInstanceState, but the change can be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    protected void removeFragment(String tag) {
        if (isDestroyed()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // If no fragment has the tag, the call does nothing.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
