/*
 * Debug menu reachable by the route /activity/test or by an explicit start. Its rows open the
 * environment switcher and the account, web, RN, stored config and device data screens, and one
 * row flips GsonConverter's debug mode. All rows share a single click handler, which ignores null
 * views and fast repeated clicks.
 */
package com.teltaro.homepage.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lib.base.http.GsonConverter;
import com.lib.base.util.ClickUtil;
import com.mobile2345.env.EnvSwitcher;
import com.teltaro.R;
import com.teltaro.account.DebugAccountActivity;
import com.teltaro.base.ImmersiveActivity;
import com.teltaro.jsbridge.DebugWebActivity;
import com.teltaro.rn.DebugRNActivity;

import router.RouteOpener;

@Route(path = "/activity/test")
public class TestHelperActivity extends ImmersiveActivity implements View.OnClickListener {

    /**
     * This view is kept as a field because the toggle row relabels it after each switch.
     */
    private TextView aesStatusView;

    private void initViews() {
        aesStatusView = findViewById(R.id.tv_use_aes_status);
        // Chooses one of two labels from GsonConverter.isDebugMode(). onClick repeats the same
        // expression, so both places must stay in sync.
        aesStatusView.setText(GsonConverter.isDebugMode() ? "返回数据加密（点击切换）" : "返回数据不加密（点击切换）");
        findViewById(R.id.rl_env_switch).setOnClickListener(this);
        findViewById(R.id.rl_account_debug).setOnClickListener(this);
        findViewById(R.id.rl_web_debug).setOnClickListener(this);
        findViewById(R.id.rl_rn_debug).setOnClickListener(this);
        findViewById(R.id.rl_use_aes).setOnClickListener(this);
        findViewById(R.id.rl_remote_data).setOnClickListener(this);
        findViewById(R.id.rl_device_data).setOnClickListener(this);
    }

    public static void openTestPage() {
        RouteOpener.navigate(RouteOpener.build("/activity/test", null));
    }

    /**
     * Returns silently on a null activity. Otherwise it starts the screen with an explicit intent.
     */
    public static void start(Activity context) {
        if (context == null) return;
        context.startActivity(new Intent(context, TestHelperActivity.class));
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        // A fast repeated click is dropped before any row's action runs, so one tap cannot open a
        // screen twice.
        if (ClickUtil.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.rl_env_switch) {
            // The app is registered with EnvSwitcher before its settings screen is opened.
            EnvSwitcher.register("趣拍神器", "face");
            EnvSwitcher.openEnvSettings();
        } else if (id == R.id.rl_account_debug) {
            DebugAccountActivity.start();
        } else if (id == R.id.rl_web_debug) {
            startActivity(new Intent(this, DebugWebActivity.class));
        } else if (id == R.id.rl_remote_data) {
            startActivity(new Intent(this, DataShowActivity.class));
        } else if (id == R.id.rl_device_data) {
            startActivity(new Intent(this, DeviceDataActivity.class));
        } else if (id == R.id.rl_use_aes) {
            // Flips the mode first and then reads it back for the label. For example, if
            // isDebugMode() was true, it becomes false and the other label is shown.
            GsonConverter.setDebugMode(!GsonConverter.isDebugMode());
            aesStatusView.setText(GsonConverter.isDebugMode() ? "返回数据加密（点击切换）" : "返回数据不加密（点击切换）");
        } else if (id == R.id.rl_rn_debug) {
            DebugRNActivity.launch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_helper);
        initViews();
    }

}
