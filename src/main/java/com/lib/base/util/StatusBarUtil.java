/*
 * Makes the status bar transparent with content drawn under it and picks dark or light status bar
 * text. It also grows the top view by the status bar height so the view clears the bar.
 * setLightMode does the window work, and the other three setters only map their boolean onto it.
 */
package com.lib.base.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明沉浸、文字颜色、标题栏让出状态栏高度
 */
public class StatusBarUtil {

    /**
     * 透明沉浸状态栏，并设置文字颜色
     *
     * @param light true 为浅色背景（深色文字）
     */
    public static void setLightMode(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Translucency must be off and system bar backgrounds on for setStatusBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR-ing into the current visibility keeps flags set elsewhere. LAYOUT_FULLSCREEN places
        // the content under the status bar.
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 同 {@link #setLightMode}：true 时状态栏文字为深色
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    /**
     * 同 {@link #setLightMode}：true 时状态栏文字为深色
     */
    public static void setDarkText(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    /**
     * @param fontLight true 时状态栏文字为浅色
     */
    public static void setStatusBarFontLight(Activity activity, boolean fontLight) {
        // Inverted: light text means a dark background, so the light-status-bar flag is cleared.
        setLightMode(activity, !fontLight);
    }

    /**
     * 给 view 顶部加上状态栏高度的内边距，使内容不被沉浸式状态栏遮挡
     */
    public static void fitStatusBar(View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative. A 132 px
        // bar with a 66 px status bar becomes 198 px high with 66 px more top padding. Each call
        // adds the height again.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 同 {@link #fitStatusBar}
     */
    public static void fitTitleBar(View titleBar) {
        fitStatusBar(titleBar);
    }

    private static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the framework dimension by name. If it is not found, 0 is added.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
