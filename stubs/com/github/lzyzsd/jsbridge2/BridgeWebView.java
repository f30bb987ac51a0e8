// Stand-in for JsBridge's web view (com.github.lzyzsd.jsbridge2), which is not served. A WebView
// with a small two-way bridge: the page calls Java handlers by name through
// window.WebViewJavascriptBridge.callHandler(name, data, callback), and Java calls the page's
// handlers (registerHandler in JS) through callHandler. The JS side is injected when a page finishes
// loading; messages cross through one JavascriptInterface (NATIVE_NAME).
package com.github.lzyzsd.jsbridge2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},seq=0,n=window." + NATIVE_NAME + ";"
            + "function s(d){return typeof d==='string'?d:JSON.stringify(d==null?'':d);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(h,d,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}n.send(h,s(d),id);},"
            + "registerHandler:function(h,f){hs[h]=f;},"
            + "_handleResponse:function(id,d){var c=cbs[id];if(c){delete cbs[id];c(d);}},"
            + "_handleMessageFromNative:function(h,d,id){var f=hs[h];if(f){f(d,function(r){if(id)n.respond(id,s(r));});}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long sequence = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer, if any, reaches callback on the main thread. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            callbackId = "java_" + (++sequence);
            pendingCallbacks.put(callbackId, callback);
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data)
                + "," + JSONObject.quote(callbackId) + ")", null);
    }

    private void onPageMessage(String handlerName, String data, String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, response -> {
            if (!TextUtils.isEmpty(callbackId)) {
                evaluateJavascript("WebViewJavascriptBridge._handleResponse("
                        + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(response == null ? "" : response) + ")", null);
            }
        });
    }

    private void onPageResponse(String callbackId, String data) {
        CallBackFunction callback = pendingCallbacks.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /** What the page reaches; calls arrive off the main thread and are handed to it. */
    public class NativeSide {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> onPageMessage(handlerName, data, callbackId));
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            mainHandler.post(() -> onPageResponse(callbackId, data));
        }
    }

    public static class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.evaluateJavascript(BRIDGE_JS, null);
        }
    }
}
