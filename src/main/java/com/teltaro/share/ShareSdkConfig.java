/*
 * Passes the client key in SDK_KEY to OpenApiFactory.init through an OpenApiConfig; ShareHelper
 * later gets its API object from the same factory.
 */
package com.teltaro.share;

import openapi.OpenApiConfig;
import openapi.OpenApiFactory;

public class ShareSdkConfig {
    public static final String SDK_KEY = "YOUR_DOUYIN_CLIENT_KEY";

    public static void initShareSdk() {
        OpenApiConfig config = new OpenApiConfig(SDK_KEY);
        OpenApiFactory.init(config);
    }
}
