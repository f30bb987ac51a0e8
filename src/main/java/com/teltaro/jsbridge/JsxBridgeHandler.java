/*
 * Answers JavaScript bridge calls from a web page with native actions and replies through the
 * CallBackFunction with JSON built by JsResponses. Most methods follow one shape: reject empty
 * data with CODE_INVALID_PARAMS, parse the JSON, act, turn any exception into CODE_ERROR, then
 * call back only when a callback was given. Page-level actions go through a BridgeWebHelper held
 * by weak reference, so this handler never keeps the page alive. Those methods start at CODE_ERROR
 * and switch to CODE_SUCCESS only after the helper acts. Other actions call app-wide services
 * directly and never need the helper.
 */
package com.teltaro.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonObject;
import com.lib.base.log.wlb.StatisticEvent;
import com.lib.base.log.wlb.StatisticReporter;
import com.lib.base.security.SecJob;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.AppUtil;
import com.lib.base.util.PrefsUtil;
import com.teltaro.account.AccountManager;
import com.teltaro.account.AccountPrefs;
import com.teltaro.account.LoginHelper;
import com.teltaro.os.AppRuntime;
import com.teltaro.rn.RNActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import reflect.ConstantReader;
import router.RouteOpener;

public class JsxBridgeHandler implements IBridgeHandler {
    /**
     * Read again with get() on every call; once it is cleared, helper-based methods reply with
     * CODE_ERROR or CODE_INVALID_PARAMS.
     */
    protected WeakReference<BridgeWebHelper> helperRef;
    protected WeakReference<Activity> activityRef;

    public JsxBridgeHandler(BridgeWebHelper helper, Activity activity) {
        this.helperRef = new WeakReference<>(helper);
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null once the activity has been collected or when no reference was set.
     */
    private Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public void jsxDecryptString(String data, CallBackFunction function) {
        // Starts at success and is lowered on empty input or on any parse or decrypt failure; the
        // empty resultJson is still sent along with the error code.
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        JsonObject resultJson = new JsonObject();
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject json = new JSONObject(data);
                // salt is passed to SecJob as its int argument and defaults to 1; a non-numeric
                // salt makes getInt throw, so the reply becomes CODE_ERROR.
                final int type = json.has("salt") ? json.getInt("salt") : 1;
                // A missing encryptText is decrypted as the empty string instead of being
                // rejected.
                final String encryptText = json.has("encryptText") ? json.getString("encryptText") : "";
                String plainText = SecJob.decrypt(AppRuntime.getContext(), encryptText, type);
                resultJson.addProperty("plainText", plainText);
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxEncryptString(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        JsonObject resultJson = new JsonObject();
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject json = new JSONObject(data);
                // Mirrors jsxDecryptString: salt also defaults to 1, and a missing plainText is
                // encrypted as the empty string.
                final int type = json.has("salt") ? json.getInt("salt") : 1;
                final String plainText = json.has("plainText") ? json.getString("plainText") : "";
                String encryptText = SecJob.encrypt(AppRuntime.getContext(), plainText, type);
                resultJson.addProperty("encryptText", encryptText);
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxCanIUse(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        JsonObject resultJson = new JsonObject();
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject json = new JSONObject(data);
                // methodList holds a JSON array as a string, which JsonUtil turns into names. For
                // example, if MethodJsCallJava lists "a" but not "b", then ["a","b",""] yields
                // {"a":1,"b":0}, because empty names are skipped.
                final String methodJson = json.has("methodList") ? json.optString("methodList") : "";
                final List<String> methodList = JsonUtil.parseList(methodJson, String.class);
                JsonObject methodResult = new JsonObject();
                if (methodList != null && !methodList.isEmpty()) {
                    // 1 if the method is one of the supported JS-to-Java calls, else 0
                    final List<String> jsCallJava = ConstantReader.readValues(BridgeConstant.MethodJsCallJava.class);
                    for (String item : methodList) {
                        if (!TextUtils.isEmpty(item)) {
                            methodResult.addProperty(item, jsCallJava.contains(item) ? 1 : 0);
                        }
                    }
                }
                // A null or empty list still succeeds, with result set to an empty object.
                resultJson.add("result", methodResult);
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxCloseAndNewWindow(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        // Needs both a non-empty payload and a live helper; if either is missing, the reply is
        // CODE_INVALID_PARAMS and nothing closes.
        BridgeWebHelper helper = this.helperRef == null ? null : this.helperRef.get();
        if (!TextUtils.isEmpty(data) && helper != null) {
            try {
                final JSONObject json = new JSONObject(data);
                final String url = json.has("url") ? json.getString("url") : "";
                final WebConfig webConfig = json.has("config") ? JsonUtil.parseObject(json.optString("config", ""), WebConfig.class) : null;
                // The current window is asked to finish before the new page opens. A missing url
                // is passed on as the empty string, and a missing config as null.
                helper.closeWindow();
                BridgeWebActivity.openWithConfig(url, webConfig);
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxCloseWindow(String data, CallBackFunction function) {
        // Starts as an error so that a collected helper is reported; the callback fires after
        // finish() has been requested.
        int code = BridgeConstant.ResponseCode.CODE_ERROR;
        BridgeWebHelper helper = this.helperRef == null ? null : this.helperRef.get();
        if (helper != null) {
            helper.closeWindow();
            code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxForceLoad(String data, CallBackFunction function) {
        // Any exception from the reload leaves the code at CODE_ERROR.
        int code = BridgeConstant.ResponseCode.CODE_ERROR;
        BridgeWebHelper helper = this.helperRef == null ? null : this.helperRef.get();
        if (helper != null) {
            try {
                helper.forceLoad();
                code = BridgeConstant.ResponseCode.CODE_SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxGetAppInfo(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        // Stays null if building the app info throws, so the callback then carries CODE_ERROR with
        // a null result.
        JsonObject resultJson = null;
        try {
            resultJson = BridgeDataFactory.getAppInfo().toJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            code = BridgeConstant.ResponseCode.CODE_ERROR;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxGetData(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        JsonObject resultJson = new JsonObject();
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject json = new JSONObject(data);
                final String key = json.has("key") ? json.getString("key") : "";
                resultJson.addProperty("key", key);
                // Values come from the BridgeH5 preference group that jsxSaveData writes, and
                // default to the empty string. A missing key looks up the entry stored under the
                // empty key, and the key is echoed back beside the value.
                final String value = PrefsUtil.getString("BridgeH5", key, "");
                resultJson.addProperty("value", value);
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxGetDeviceData(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        // Same path as jsxGetAppInfo: a failure sends CODE_ERROR with a null result.
        JsonObject resultJson = null;
        try {
            resultJson = BridgeDataFactory.getDeviceData().toJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            code = BridgeConstant.ResponseCode.CODE_ERROR;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxGetLoginState(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        JsonObject resultJson = new JsonObject();
        try {
            // Both flags are read from AccountPrefs at call time and sent as booleans.
            resultJson.addProperty("isLogin", AccountPrefs.hasLoginData());
            resultJson.addProperty("hasPhone", AccountPrefs.isLoggedIn());
        } catch (Exception e) {
            e.printStackTrace();
            code = BridgeConstant.ResponseCode.CODE_ERROR;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxGetUserInfo(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        // Same path as jsxGetAppInfo, using the user info from BridgeDataFactory.
        JsonObject resultJson = null;
        try {
            resultJson = BridgeDataFactory.getUserInfo().toJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            code = BridgeConstant.ResponseCode.CODE_ERROR;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxGoBack(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        BridgeWebHelper helper = this.helperRef == null ? null : this.helperRef.get();
        if (helper != null) {
            helper.goBack();
            // The success reply is built by hand as {"code": CODE_SUCCESS} after goBack has been
            // requested; only the failure path goes through JsResponses.
            JSONObject json = new JSONObject();
            try {
                json.put("code", code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (function != null) {
                function.onCallBack(json.toString());
            }
        } else if (function != null) {
            function.onCallBack(JsResponses.ofCode(BridgeConstant.ResponseCode.CODE_ERROR));
        }
    }

    @Override
    public void jsxGoRouter(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        JsonObject resultJson = new JsonObject();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                // optString turns a missing router into the empty string, which is reported as
                // CODE_INVALID_PARAMS; the result object in the reply is always empty.
                final String router = json.optString("router", "");
                if (!TextUtils.isEmpty(router)) {
                    RouteOpener.open(router);
                } else {
                    code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxGoToLogin(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        // No input is read; the reply is sent after login() returns and is always CODE_SUCCESS.
        AccountManager.getInstance().login();
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxIsVisible(String data, CallBackFunction function) {
        // A collected helper leaves the code at CODE_ERROR with an empty result; otherwise
        // isVisible holds the helper's int state.
        int code = BridgeConstant.ResponseCode.CODE_ERROR;
        JsonObject resultJson = new JsonObject();
        BridgeWebHelper helper = this.helperRef == null ? null : this.helperRef.get();
        if (helper != null) {
            try {
                resultJson.addProperty("isVisible", helper.getVisibility());
                code = BridgeConstant.ResponseCode.CODE_SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxNotifyPaySuccess(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        // The payload is ignored; the reply is CODE_SUCCESS once refreshUserInfo returns.
        LoginHelper.refreshUserInfo();
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxOnNeedInterceptBack(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_ERROR;
        BridgeWebHelper helper = this.helperRef == null ? null : this.helperRef.get();
        if (!TextUtils.isEmpty(data) && helper != null) {
            try {
                final JSONObject json = new JSONObject(data);
                // Only needIntercept == 1 turns interception on; 0, any other number or a missing
                // key turns it off, and a non-numeric value throws and leaves CODE_ERROR. Empty
                // data or no helper also leave CODE_ERROR, not CODE_INVALID_PARAMS.
                final int intercept = json.has("needIntercept") ? json.getInt("needIntercept") : 0;
                helper.setInterceptBack(intercept == 1);
                code = BridgeConstant.ResponseCode.CODE_SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxOpenDeepLink(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String deepLink = "";
                // A missing or empty deepLink gives CODE_INVALID_PARAMS; a present link goes
                // through the same RouteOpener as jsxGoRouter.
                if (json.has("deepLink")) {
                    deepLink = json.getString("deepLink");
                }
                if (!TextUtils.isEmpty(deepLink)) {
                    RouteOpener.open(deepLink);
                } else {
                    code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxOpenRNActivity(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        String pageTag = "";
        String pageFrom = "";
        JsonObject extras = null;
        // Empty data is not rejected here: RNActivity.open still runs with an empty pageTag and
        // pageFrom and null extras.
        try {
            if (!TextUtils.isEmpty(data)) {
                final JsonObject json = JsonUtil.parseObject(data, JsonObject.class);
                if (json != null) {
                    // pageTag is required: when it is absent, get returns null and getAsString
                    // throws, so the reply is CODE_ERROR and nothing opens. extras stays null when
                    // absent.
                    pageTag = json.get("pageTag").getAsString();
                    pageFrom = json.has("pageFrom") ? json.get("pageFrom").getAsString() : "";
                    extras = json.getAsJsonObject("extras");
                }
            }
            RNActivity.open(pageTag, pageFrom, extras);
        } catch (Exception e) {
            e.printStackTrace();
            code = BridgeConstant.ResponseCode.CODE_ERROR;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxQueryApp(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        JsonObject resultJson = new JsonObject();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                final String packageName = json.optString("packageName", "");
                if (!TextUtils.isEmpty(packageName)) {
                    resultJson.addProperty("packageName", packageName);
                    // Version fields are added only for an installed package; for example, an
                    // absent package answers {packageName, installed:false} with CODE_SUCCESS.
                    boolean isAppInstalled = AppUtil.isInstalled(AppRuntime.getContext(), packageName);
                    resultJson.addProperty("installed", isAppInstalled);
                    if (isAppInstalled) {
                        int versionCode = AppUtil.getVersionCode(AppRuntime.getContext(), packageName);
                        resultJson.addProperty("appVersionCode", versionCode);
                        String versionName = AppUtil.getVersionName(AppRuntime.getContext(), packageName);
                        resultJson.addProperty("appVersionName", versionName);
                    }
                } else {
                    code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofResult(code, resultJson));
        }
    }

    @Override
    public void jsxSaveData(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject json = new JSONObject(data);
                // A missing key or value falls back to the empty string, so {} stores "" under the
                // empty key. The group name must match the one in jsxGetData, or the page cannot
                // read its data back.
                final String key = json.has("key") ? json.getString("key") : "";
                final String value = json.has("value") ? json.getString("value") : "";
                PrefsUtil.putString("BridgeH5", key, value);
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxSetEnableRefresh(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_ERROR;
        BridgeWebHelper helper = this.helperRef == null ? null : this.helperRef.get();
        // Empty data or no helper leave CODE_ERROR instead of CODE_INVALID_PARAMS.
        if (!TextUtils.isEmpty(data) && helper != null) {
            try {
                final JSONObject json = new JSONObject(data);
                if (json.has("enableRefresh")) {
                    // Any non-zero number enables refresh; optInt gives 0 for a value it can't
                    // read as a number, which disables refresh.
                    final int enable = json.optInt("enableRefresh");
                    helper.setEnableRefresh(enable != 0);
                }
                // Colors apply only when both keys are present. setRefreshColor catches its own
                // parse errors, so a bad color string still gets CODE_SUCCESS.
                if (json.has("bgRefreshColor") && json.has("refreshBallColor")) {
                    final String bgRefreshColor = json.optString("bgRefreshColor");
                    final String refreshBallColor = json.optString("refreshBallColor");
                    helper.setRefreshColor(bgRefreshColor, refreshBallColor);
                }
                code = BridgeConstant.ResponseCode.CODE_SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxStartApp(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        try {
            String packageName = new JSONObject(data).optString("packageName");
            // The launch intent is copied before use; any Throwable from parsing, lookup or launch
            // is reported as CODE_ERROR.
            Intent intent = new Intent(AppRuntime.getContext().getPackageManager().getLaunchIntentForPackage(packageName));
            // When no activity resolves, nothing starts, yet the reply is still CODE_SUCCESS.
            if (AppRuntime.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_ALL) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getContext().startActivity(intent);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            code = BridgeConstant.ResponseCode.CODE_ERROR;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxStartCommonWebActivity(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                final String url = json.has("url") ? json.getString("url") : "";
                final WebConfig webConfig = json.has("config") ? JsonUtil.parseObject(json.optString("config", ""), WebConfig.class) : null;
                // Here an empty url is rejected with CODE_INVALID_PARAMS, and the current window
                // stays open.
                if (!TextUtils.isEmpty(url)) {
                    BridgeWebActivity.openWithConfig(url, webConfig);
                } else {
                    code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxStatistics(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        if (!TextUtils.isEmpty(data)) {
            try {
                final StatisticEvent statisticEvent = JsonUtil.parseObject(data, StatisticEvent.class);
                // The payload maps directly onto StatisticEvent. An event without an action id is
                // not reported and answers CODE_INVALID_PARAMS, while unparseable JSON answers
                // CODE_ERROR.
                if (statisticEvent != null && !TextUtils.isEmpty(statisticEvent.getActionId())) {
                    StatisticReporter.report(statisticEvent);
                } else {
                    code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }

    @Override
    public void jsxStatisticsPropEvent(String data, CallBackFunction function) {
        int code = BridgeConstant.ResponseCode.CODE_SUCCESS;
        if (!TextUtils.isEmpty(data)) {
            try {
                final StatisticEvent statisticEvent = JsonUtil.parseObject(data, StatisticEvent.class);
                // Follows the same parse, check and report path as jsxStatistics, so both calls
                // reach StatisticReporter.report with the same event type.
                if (statisticEvent != null && !TextUtils.isEmpty(statisticEvent.getActionId())) {
                    StatisticReporter.report(statisticEvent);
                } else {
                    code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = BridgeConstant.ResponseCode.CODE_ERROR;
            }
        } else {
            code = BridgeConstant.ResponseCode.CODE_INVALID_PARAMS;
        }
        if (function != null) {
            function.onCallBack(JsResponses.ofCode(code));
        }
    }
}
