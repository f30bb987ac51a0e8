/*
 * Gives bridge handlers a small set of actions on a BridgeWebFragment: sending events to the page,
 * closing its activity, reloading, going back, changing refresh settings and asking whether the
 * page is visible. Every action first checks the fragment for null, so a helper built with null
 * turns each action into a no-op. The back-intercept flag is kept only here; setInterceptBack
 * writes it and isInterceptBack reads it.
 */
package com.teltaro.jsbridge;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.JsonObject;

public class BridgeWebHelper {
    protected BridgeWebFragment fragment;
    /**
     * Stays false until a page asks for interception, and nothing in this class reads it except
     * the getter.
     */
    protected boolean interceptBack = false;

    public BridgeWebHelper(BridgeWebFragment fragment) {
        this.fragment = fragment;
    }

    public void callJs(String event, JsonObject data) {
        if (this.fragment != null) {
            this.fragment.sendEvent(event, data);
        }
    }

    public void closeWindow() {
        if (this.fragment != null) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void forceLoad() {
        if (this.fragment != null) {
            this.fragment.forceReload();
        }
    }

    public Activity getActivity() {
        return this.fragment == null ? null : this.fragment.getActivity();
    }

    public void goBack() {
        if (this.fragment != null) {
            this.fragment.goBack(BridgeConstant.BACK_FROM_H5);
        }
    }

    public boolean isInterceptBack() {
        return interceptBack;
    }

    public int getVisibility() {
        if (this.fragment != null) {
            return this.fragment.getVisibleState();
        }
        // With no fragment, the page is reported as visible instead of the call failing.
        return BridgeConstant.IS_VISIBLE;
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    public void setEnableRefresh(boolean enable) {
        if (this.fragment != null) {
            this.fragment.setEnableRefresh(enable);
        }
    }

    public void setRefreshColor(String bgRefreshColor, String refreshBallColor) {
        try {
            if (this.fragment != null) {
                if (!TextUtils.isEmpty(bgRefreshColor)) {
                    // If the background color fails to parse, the exception also skips the ball
                    // color, and the error is only printed.
                    fragment.setRefreshBgColor(Color.parseColor(bgRefreshColor));
                }
                if (!TextUtils.isEmpty(refreshBallColor)) {
                    fragment.setRefreshBallColor(Color.parseColor(refreshBallColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
