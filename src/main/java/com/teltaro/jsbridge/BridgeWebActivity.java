/*
 * Hosts a BridgeWebFragment for a URL with an optional WebConfig. The static starters put the URL,
 * the config and animation ids into an intent and launch it from AppRuntime's context. onCreate
 * reads the config before super.onCreate, so the status bar style is chosen first. It then sets
 * the layout, applies the animations and mounts the fragment. Back presses go to the fragment once
 * it exists, and finish replays the same animation ids.
 */
package com.teltaro.jsbridge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.lib.base.log.LogUtil;
import com.lib.base.util.StatusBarUtil;
import com.teltaro.R;
import com.teltaro.base.ImmersiveActivity;
import com.teltaro.os.AppRuntime;

/**
 * JsBridge 容器页
 */
public class BridgeWebActivity extends ImmersiveActivity {

    private static final String TAG = "BridgeWebActivity";

    public static final String EXTRA_URL = "param_url";

    public static final String EXTRA_WEB_CONFIG = "param_web_config";

    public static final String EXTRA_ENTER_ANIM_ID = "param_enter_anim_id";

    public static final String EXTRA_EXIT_ANIM_ID = "param_exit_anim_id";

    private WebConfig webConfig;

    public static void open(String url) {
        // A null config means no config extra is added, so onCreate reads webConfig as null.
        openWithConfig(url, null);
    }

    public static void openWithConfig(String url, WebConfig config) {
        // Both ids are -1, which makes applyAnimations fall back to the fade animations.
        startWithAnimations(url, config, -1, -1);
    }

    public static void startWithAnimations(String url, WebConfig config,
                                           int pageEnterAnimId, int pageExitAnimId) {
        Intent intent = new Intent();
        intent.setClass(AppRuntime.getContext(), BridgeWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (config != null) {
            intent.putExtra(EXTRA_WEB_CONFIG, config);
        }
        intent.putExtra(EXTRA_ENTER_ANIM_ID, pageEnterAnimId);
        intent.putExtra(EXTRA_EXIT_ANIM_ID, pageExitAnimId);
        // The flag lets the start work when the context is not an Activity, which Android
        // otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getContext().startActivity(intent);
    }

    private int enterAnimId;

    private int exitAnimId;

    private BridgeWebFragment fragment;

    private void applyAnimations(Intent intent) {
        // The fade animations are the defaults, used when there is no intent or an extra is
        // negative.
        enterAnimId = R.anim.fade_in;
        exitAnimId = R.anim.fade_out;
        if (intent != null) {
            // Negative ids mean "use the default fade animations".
            int enterExtra = intent.getIntExtra(EXTRA_ENTER_ANIM_ID, -1);
            // For example, an extra of -1 keeps fade_in, while 0 passes the check and means no
            // animation in overridePendingTransition.
            if (enterExtra >= 0) {
                enterAnimId = enterExtra;
            }
            int exitExtra = intent.getIntExtra(EXTRA_EXIT_ANIM_ID, -1);
            if (exitExtra >= 0) {
                exitAnimId = exitExtra;
            }
        }
        overridePendingTransition(enterAnimId, exitAnimId);
    }

    @Override
    protected int getStatusBarColor() {
        try {
            // A null webConfig or a color string that cannot be parsed throws here, and the catch
            // falls back to the base color.
            return Color.parseColor(webConfig.statusBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getStatusBarColor();
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the ids stored by applyAnimations. Before that method runs, both are 0, which means
        // no animation.
        overridePendingTransition(enterAnimId, exitAnimId);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // The fragment gets the back press first.
            fragment.handleBack(BridgeConstant.BACK_FROM_SYSTEM);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The URL stays empty only when there is no intent. A missing extra gives null instead.
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            webConfig = intent.getParcelableExtra(EXTRA_WEB_CONFIG);
        }
        // The choice is made before super.onCreate, so the flag is already set when the base class
        // runs.
        useStatusBarColor = !WebConfig.isImmersiveStatusBar(webConfig);
        LogUtil.d(TAG, "onCreate: " + url + ", " + webConfig);
        super.onCreate(savedInstanceState);
        if (WebConfig.isImmersiveStatusBar(webConfig)) {
            makeStatusBarTransparent();
            StatusBarUtil.setStatusBarFontLight(this, !WebConfig.isStatusBarFontDark(webConfig));
        }
        setContentView(R.layout.activity_common_web);
        applyAnimations(intent);
        fragment = BridgeWebFragment.newInstance(url, webConfig);
        // A synchronous commit means the fragment is in place as soon as onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container,
                fragment).commitNowAllowingStateLoss();
    }

}
