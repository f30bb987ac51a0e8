/*
 * Holds app-wide string constants: activity route paths in the Activity interface, agreement page
 * addresses in ProtocolUrl, and two app identifiers. Interface fields are implicitly public static
 * final, so they are read as, for example, Constants.Activity.MAIN_PAGE without an instance.
 */
package com.teltaro.utils;

public class Constants {
    /**
     * Activity路由地址
     */
    public interface Activity {
        String MAIN_PAGE = "/activity/main";
        String MAKING = "/activity/making";
        String MAKE_RESULT = "/activity/makeResult";
        String CHOOSE_HEADER = "/activity/chooseHeader";
        String RN = "/activity/rn";
        String TEST = "/activity/test";
    }

    /**
     * 协议链接
     */
    public interface ProtocolUrl {
        String USER_PROTOCOL = "https://agreements.example/agreement/p_13/agree_263.html";
        String PRIVACY = "https://agreements.example/agreement/p_13/agree_262.html";
        String TEENAGER_PROTOCOL = "https://agreements.example/agreement/p_13/agree_278.html";
        String PRIVACY_SUMMARY = "https://agreements.example/agreement/p_13/agree_279.html";
    }

    public static final String APP_TAG = "{sample_app}";
    public static final String APP_MODULE = "app";
}
