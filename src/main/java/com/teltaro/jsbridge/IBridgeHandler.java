/*
 * Declares one method for each bridge call that BridgeWebFragment.dispatch routes by method name.
 * Each method receives the request params as a string: a string's raw value, an object's or
 * array's JSON text, or an empty string when none were sent. Replies to the page go through
 * function, because dispatch sends nothing itself once a method name is matched.
 */
package com.teltaro.jsbridge;

import com.github.lzyzsd.jsbridge2.CallBackFunction;

/**
 * H5调用Java的方法，每个方法对应 BridgeConstant.MethodJsCallJava 中的一个方法名
 *
 * data 为H5传来的参数（JSON字符串），结果通过 function 返回给H5
 */
public interface IBridgeHandler {

    /**
     * A new bridge call needs both a method here and a case in dispatch that maps its name to it;
     * otherwise the page gets CODE_METHOD_NOT_FOUND.
     */
    void jsxCanIUse(String data, CallBackFunction function);

    void jsxCloseAndNewWindow(String data, CallBackFunction function);

    void jsxCloseWindow(String data, CallBackFunction function);

    void jsxDecryptString(String data, CallBackFunction function);

    void jsxEncryptString(String data, CallBackFunction function);

    void jsxForceLoad(String data, CallBackFunction function);

    void jsxGetAppInfo(String data, CallBackFunction function);

    void jsxGetData(String data, CallBackFunction function);

    void jsxGetDeviceData(String data, CallBackFunction function);

    void jsxGetLoginState(String data, CallBackFunction function);

    void jsxGetUserInfo(String data, CallBackFunction function);

    void jsxGoBack(String data, CallBackFunction function);

    void jsxGoRouter(String data, CallBackFunction function);

    void jsxGoToLogin(String data, CallBackFunction function);

    void jsxIsVisible(String data, CallBackFunction function);

    void jsxNotifyPaySuccess(String data, CallBackFunction function);

    void jsxOnNeedInterceptBack(String data, CallBackFunction function);

    void jsxOpenDeepLink(String data, CallBackFunction function);

    void jsxOpenRNActivity(String data, CallBackFunction function);

    void jsxQueryApp(String data, CallBackFunction function);

    void jsxSaveData(String data, CallBackFunction function);

    void jsxSetEnableRefresh(String data, CallBackFunction function);

    void jsxStartApp(String data, CallBackFunction function);

    void jsxStartCommonWebActivity(String data, CallBackFunction function);

    void jsxStatistics(String data, CallBackFunction function);

    void jsxStatisticsPropEvent(String data, CallBackFunction function);
}
