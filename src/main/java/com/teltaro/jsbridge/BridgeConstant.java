/*
 * Shared constants for the JavaScript bridge. They cover visibility flags, method names the page
 * calls into Java, method names Java calls on the page, response codes, and a storage name and
 * handler name. They also hold the values that tell apart where a back action came from, and the
 * JSON field keys. As an interface, every field here is implicitly public static final, so any
 * class can read these values directly or by implementing the interface.
 */
package com.teltaro.jsbridge;

/**
 * JsBridge 相关常量
 */
public interface BridgeConstant {

    /**
     * Visibility is a pair of int flags: 1 for visible and 0 for not visible.
     */
    int IS_VISIBLE = 1;

    int IS_NOT_VISIBLE = 0;

    /**
     * Names the page calls into Java with. Every value starts with jsx_, and each string appears
     * only once.
     */
    interface MethodJsCallJava {
        String METHOD_CAN_I_USE                 = "jsx_canIUse";
        String METHOD_GO_ROUTER                 = "jsx_goRouter";
        String METHOD_FORCE_LOAD                = "jsx_forceLoad";
        String METHOD_GET_LOGIN_STATE           = "jsx_getLoginState";
        String METHOD_GET_USER_INFO             = "jsx_getUserInfo";
        String METHOD_GO_TO_LOGIN               = "jsx_goToLogin";
        String METHOD_SAVE_DATA                 = "jsx_saveData";
        String METHOD_GET_DATA                  = "jsx_getData";
        String METHOD_GET_APP_INFO              = "jsx_getAppInfo";
        String METHOD_GET_DEVICE_DATA           = "jsx_getDeviceData";
        String METHOD_STATISTICS                = "jsx_statistics";
        String METHOD_STATISTICS_PROP_EVENT     = "jsx_statisticsPropEvent";
        String METHOD_GO_BACK                   = "jsx_goBack";
        String METHOD_QUERY_APP                 = "jsx_queryApp";
        String METHOD_START_OTHER_APP           = "jsx_startApp";
        String METHOD_IS_VISIBLE                = "jsx_isVisible";
        String METHOD_SET_ENABLE_REFRESH        = "jsx_setEnableRefresh";
        String METHOD_ON_NEED_INTERCEPT_BACK    = "jsx_onNeedInterceptBack";
        String METHOD_START_COMMON_WEB_ACTIVITY = "jsx_startCommonWebActivity";
        String METHOD_CLOSE_WINDOW              = "jsx_closeWindow";
        String METHOD_CLOSE_AND_NEW_WINDOW      = "jsx_closeAndNewWindow";
        String METHOD_ENCRYPT_STRING            = "jsx_encryptString";
        String METHOD_DECRYPT_STRING            = "jsx_decryptString";
        String METHOD_OPEN_DEEP_LINK            = "jsx_openDeepLink";
        String METHOD_OPEN_RN_ACTIVITY          = "jsx_openRNActivity";
        String METHOD_NOTIFY_PAY_SUCCESS        = "jsx_notifyPaySuccess";
    }

    /**
     * Names Java calls on the page with. Every value also uses the jsx_ prefix.
     */
    interface MethodJavaCallJs {
        String METHOD_ON_LOGIN_CHANGED          = "jsx_onLoginChanged";
        String METHOD_ON_VISIBILITY_CHANGED     = "jsx_onVisibilityChanged";
        String METHOD_ON_PULL_REFRESH           = "jsx_onPullRefresh";
        String METHOD_ON_PAGE_EXPOSED           = "jsx_onPageExposed";
        String METHOD_BACK_HANDLE               = "jsx_backHandle";
        String METHOD_INIT_PAGE                 = "jsx_initPage";
    }

    /**
     * The codes are distinct ints. CODE_INVALID_PARAMS is the only negative one.
     */
    interface ResponseCode {
        int CODE_ERROR                  = 400;
        int CODE_BIZ_ERROR              = 401;
        int CODE_METHOD_NOT_FOUND       = 404;
        int CODE_INVALID_PARAMS         = -100;
        int CODE_SUCCESS                = 200;
    }

    /**
     * A string name kept here so every user shares one spelling.
     */
    String MMKV_BRIDGE_H5 = "BridgeH5";

    /**
     * A single handler name shared by all the page-to-Java methods.
     */
    String HANDLER_NAME = "jsCallJavaAllInOne";

    /**
     * Values tell apart where a back action came from. BridgeWebActivity.onBackPressed passes
     * BACK_FROM_SYSTEM for the system back key.
     */
    int BACK_FROM_SYSTEM   = 1;

    /**
     * The three back-source values must stay distinct so a handler can tell the sources apart.
     */
    int BACK_FROM_TITLE_BAR = 2;

    int BACK_FROM_H5       = 3;


    /**
     * JSON keys used in bridge messages. Changing a value changes the key text itself.
     */
    String FIELD_DATA = "data";
    String FIELD_KEY = "key";
    String FIELD_VALUE = "value";
    String FIELD_PARAMS = "params";
    String FIELD_CODE = "code";
    String FIELD_URL = "url";
    String FIELD_DEEP_LINK = "deepLink";
    String FIELD_PLAIN_TEXT = "plainText";
    String FIELD_ENCRYPT_TEXT = "encryptText";
    String FIELD_METHOD = "method";
    String FIELD_CONFIG = "config";
    String FIELD_NEED_INTERCEPT = "needIntercept";
    String FIELD_ENABLE_REFRESH = "enableRefresh";
    String FIELD_BG_REFRESH_COLOR = "bgRefreshColor";
    String FIELD_REFRESH_BALL_COLOR = "refreshBallColor";


}
