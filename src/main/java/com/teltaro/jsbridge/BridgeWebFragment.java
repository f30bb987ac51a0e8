/*
 * Hosts a BridgeWebView and connects its page to native code through a single registered handler.
 * Requests from the page reach dispatch as JSON naming a method and its params, and go to a
 * JsxBridgeHandler built around a BridgeWebHelper for this fragment; replies go back through the
 * CallBackFunction. In the other direction, sendEvent calls handlers the page registered, for
 * visibility changes, back handling, pull refresh and sign-in or sign-out events from EventBus.
 * The web view, the refresh bar and the EventBus registration last from onCreateView to
 * onDestroyView, which is why the methods that touch webView check it for null.
 */
package com.teltaro.jsbridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge2.BridgeWebView;
import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.base.log.LogUtil;
import com.teltaro.account.event.SignInResultEvent;
import com.teltaro.account.event.SignOutResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * JsBridge 网页容器
 *
 * H5通过 BridgeConstant.HANDLER_NAME 这一个handler调用Java：{"method": "jsx_xxx", "params": {...}}，
 * method 分发给 IBridgeHandler 中对应的方法，params 作为其 data
 */
public class BridgeWebFragment extends Fragment {

    private static final String TAG = "BridgeWebFragment";

    private static final String ARG_URL = "arg_url";

    private static final String ARG_WEB_CONFIG = "arg_web_config";

    /**
     * Milliseconds before a pull refresh closes by itself when the page never answers
     * onPullRefresh.
     */
    private static final long REFRESH_TIMEOUT = 3000;

    /**
     * url and webConfig come from the arguments bundle in onCreate and stay null when the fragment
     * has no arguments.
     */
    private String url;

    private WebConfig webConfig;

    private BridgeWebView webView;

    private FrameLayout refreshBar;

    /**
     * Created once for the fragment, so setRefreshBallColor works before or after the view exists;
     * each new view only wraps it.
     */
    private final GradientDrawable refreshBall = new GradientDrawable();

    private BridgeWebHelper helper;

    private IBridgeHandler bridgeHandler;

    /**
     * Off until the page turns it on; setEnableRefresh(false) also closes a refresh that is
     * showing.
     */
    private boolean enableRefresh = false;

    /**
     * Blocks a second pull while one is showing; only stopRefresh clears it.
     */
    private boolean refreshing = false;

    /**
     * Y position of the last ACTION_DOWN on the web view, compared with the ACTION_UP position to
     * measure the pull.
     */
    private float touchDownY;

    /**
     * A single instance, so the timeout posted in startRefresh can be found and removed by
     * removeCallbacks.
     */
    private final Runnable stopRefreshRunnable = this::stopRefresh;

    /**
     * Stores url and webConfig in the arguments bundle, so they are read back in onCreate even
     * when the fragment is re-created.
     */
    public static BridgeWebFragment newInstance(String url, WebConfig webConfig) {
        BridgeWebFragment fragment = new BridgeWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putParcelable(ARG_WEB_CONFIG, webConfig);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(ARG_URL);
            webConfig = args.getParcelable(ARG_WEB_CONFIG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new BridgeWebView(inflater.getContext());
        // DOM storage is turned on so pages can use localStorage.
        webView.getSettings().setDomStorageEnabled(true);
        root.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        refreshBar = new FrameLayout(inflater.getContext());
        refreshBar.setBackgroundColor(Color.WHITE);
        refreshBar.setVisibility(View.GONE);
        refreshBall.setShape(GradientDrawable.OVAL);
        refreshBall.setColor(Color.GRAY);
        View ball = new View(inflater.getContext());
        ball.setBackground(refreshBall);
        // Sizes are in dp, converted with density; at density 3 the ball is 48 px wide and the bar
        // 144 px tall.
        int ballSize = (int) (16 * density);
        refreshBar.addView(ball, new FrameLayout.LayoutParams(ballSize, ballSize, Gravity.CENTER));
        root.addView(refreshBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density), Gravity.TOP));

        // A pull must move more than 80 dp from press to release, which is 240 px at density 3.
        final float refreshDistance = 80 * density;
        // A refresh starts on release only when refresh is enabled, none is showing, the page is
        // scrolled to the top and the finger ended more than refreshDistance below where it went
        // down. Returning false leaves the touch to the web view, so it still scrolls.
        webView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchDownY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && enableRefresh
                    && !refreshing && webView.getScrollY() == 0
                    && event.getY() - touchDownY > refreshDistance) {
                startRefresh();
            }
            return false;
        });

        // helper and bridgeHandler are rebuilt with each view and are in place before the page
        // loads below, so dispatch never runs without a handler.
        helper = new BridgeWebHelper(this);
        bridgeHandler = new JsxBridgeHandler(helper, getActivity());
        webView.registerHandler(BridgeConstant.HANDLER_NAME, this::dispatch);
        // Paired with unregister in onDestroyView, so login events reach the page only while a web
        // view exists.
        EventBus.getDefault().register(this);

        LogUtil.d(TAG, "load: " + url + ", " + webConfig);
        // A null or empty url leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return root;
    }

    /**
     * 把H5的一次调用分发给 IBridgeHandler
     */
    private void dispatch(String data, CallBackFunction function) {
        // Any parse failure, including data that is not an object or has no method field, answers
        // CODE_INVALID_PARAMS and stops. A string params is passed as its raw value and an object
        // or array as its JSON text, so {"method":"m","params":{"a":1}} gives params {"a":1}; a
        // missing or null params gives an empty string.
        String method;
        String params = "";
        try {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            method = json.get(BridgeConstant.FIELD_METHOD).getAsString();
            JsonElement element = json.get(BridgeConstant.FIELD_PARAMS);
            if (element != null && !element.isJsonNull()) {
                params = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
        } catch (Exception e) {
            function.onCallBack(JsResponses.ofCode(BridgeConstant.ResponseCode.CODE_INVALID_PARAMS));
            return;
        }
        LogUtil.d(TAG, "dispatch: " + method + ", " + params);
        // Each known name calls the matching IBridgeHandler method, which then owns the reply; any
        // other name answers CODE_METHOD_NOT_FOUND.
        IBridgeHandler handler = bridgeHandler;
        switch (method) {
            case BridgeConstant.MethodJsCallJava.METHOD_CAN_I_USE: handler.jsxCanIUse(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_GO_ROUTER: handler.jsxGoRouter(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_FORCE_LOAD: handler.jsxForceLoad(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_GET_LOGIN_STATE: handler.jsxGetLoginState(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_GET_USER_INFO: handler.jsxGetUserInfo(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_GO_TO_LOGIN: handler.jsxGoToLogin(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_SAVE_DATA: handler.jsxSaveData(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_GET_DATA: handler.jsxGetData(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_GET_APP_INFO: handler.jsxGetAppInfo(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_GET_DEVICE_DATA: handler.jsxGetDeviceData(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_STATISTICS: handler.jsxStatistics(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_STATISTICS_PROP_EVENT: handler.jsxStatisticsPropEvent(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_GO_BACK: handler.jsxGoBack(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_QUERY_APP: handler.jsxQueryApp(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_START_OTHER_APP: handler.jsxStartApp(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_IS_VISIBLE: handler.jsxIsVisible(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_SET_ENABLE_REFRESH: handler.jsxSetEnableRefresh(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_ON_NEED_INTERCEPT_BACK: handler.jsxOnNeedInterceptBack(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_START_COMMON_WEB_ACTIVITY: handler.jsxStartCommonWebActivity(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_CLOSE_WINDOW: handler.jsxCloseWindow(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_CLOSE_AND_NEW_WINDOW: handler.jsxCloseAndNewWindow(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_ENCRYPT_STRING: handler.jsxEncryptString(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_DECRYPT_STRING: handler.jsxDecryptString(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_OPEN_DEEP_LINK: handler.jsxOpenDeepLink(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_OPEN_RN_ACTIVITY: handler.jsxOpenRNActivity(params, function); break;
            case BridgeConstant.MethodJsCallJava.METHOD_NOTIFY_PAY_SUCCESS: handler.jsxNotifyPaySuccess(params, function); break;
            default:
                function.onCallBack(JsResponses.ofCode(BridgeConstant.ResponseCode.CODE_METHOD_NOT_FOUND));
                break;
        }
    }

    /**
     * 调用H5注册的方法
     */
    public void sendEvent(String event, JsonObject data) {
        // Does nothing when there is no web view; a null data is sent as an empty string and no
        // reply is awaited.
        if (webView != null) {
            webView.callHandler(event, data == null ? "" : data.toString(), null);
        }
    }

    public void forceReload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 网页可后退则后退，否则关闭页面
     */
    public void goBack(int from) {
        // The page history is tried first, and the activity is finished only when the web view is
        // gone or has no back entry.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * H5拦截返回时交给H5处理（jsx_backHandle），否则 goBack
     */
    public void handleBack(int from) {
        // While helper reports that the page intercepts back, the press is sent to the page with
        // its source, e.g. {"from":1}, and nothing closes here.
        if (helper != null && helper.isInterceptBack()) {
            JsonObject data = new JsonObject();
            data.addProperty("from", from);
            sendEvent(BridgeConstant.MethodJavaCallJs.METHOD_BACK_HANDLE, data);
        } else {
            goBack(from);
        }
    }

    public int getVisibleState() {
        // Visible only when the fragment is both resumed and not hidden, the same conditions that
        // drive the sendVisibility calls.
        return isResumed() && !isHidden() ? BridgeConstant.IS_VISIBLE : BridgeConstant.IS_NOT_VISIBLE;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        // Turning refresh off also hides the bar and cancels the pending timeout.
        if (!enable) {
            stopRefresh();
        }
    }

    public void setRefreshBgColor(int color) {
        if (refreshBar != null) {
            refreshBar.setBackgroundColor(color);
        }
    }

    public void setRefreshBallColor(int color) {
        // The drawable is shared with the ball view, so the new color shows at once if the view
        // exists.
        refreshBall.setColor(color);
    }

    /**
     * 下拉刷新：通知H5，H5回复或超时后收起
     */
    private void startRefresh() {
        // The bar closes on whichever comes first, the page's reply to onPullRefresh or the
        // REFRESH_TIMEOUT timer; stopRefresh removes the timer, so it cannot fire later.
        refreshing = true;
        refreshBar.setVisibility(View.VISIBLE);
        webView.callHandler(BridgeConstant.MethodJavaCallJs.METHOD_ON_PULL_REFRESH, "", data -> stopRefresh());
        webView.postDelayed(stopRefreshRunnable, REFRESH_TIMEOUT);
    }

    private void stopRefresh() {
        // The null checks let this run from setEnableRefresh before the view exists or after
        // onDestroyView.
        refreshing = false;
        if (refreshBar != null) {
            refreshBar.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.removeCallbacks(stopRefreshRunnable);
        }
    }

    private void sendVisibility(int state) {
        JsonObject data = new JsonObject();
        // Sends IS_VISIBLE or IS_NOT_VISIBLE under isVisible; sendEvent drops it when no web view
        // exists.
        data.addProperty("isVisible", state);
        sendEvent(BridgeConstant.MethodJavaCallJs.METHOD_ON_VISIBILITY_CHANGED, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendVisibility(BridgeConstant.IS_VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        sendVisibility(BridgeConstant.IS_NOT_VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        sendVisibility(hidden ? BridgeConstant.IS_NOT_VISIBLE : BridgeConstant.IS_VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(SignInResultEvent event) {
        // Sign-in and sign-out both send the current user info under the same event, so the page
        // reads the new state from the data.
        sendEvent(BridgeConstant.MethodJavaCallJs.METHOD_ON_LOGIN_CHANGED, BridgeDataFactory.getUserInfo().toJsonObject());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignOutEvent(SignOutResultEvent event) {
        sendEvent(BridgeConstant.MethodJavaCallJs.METHOD_ON_LOGIN_CHANGED, BridgeDataFactory.getUserInfo().toJsonObject());
    }

    @Override
    public void onDestroyView() {
        // The refresh timeout is removed before destroy. webView is then cleared, so later
        // sendEvent and forceReload calls do nothing and goBack goes straight to finishing the
        // activity.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.removeCallbacks(stopRefreshRunnable);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
