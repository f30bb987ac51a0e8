/*
 * Builds the JSON reply strings sent to the page, with the code under FIELD_CODE and, for
 * ofResult, the result object under FIELD_DATA. Each call builds a new JsonObject, so calls share
 * no state.
 */
package com.teltaro.jsbridge;

import com.google.gson.JsonObject;

/**
 * 返回给H5的JSON结果
 */
public class JsResponses {

    /**
     * {"code": code}
     */
    public static String ofCode(int code) {
        JsonObject json = new JsonObject();
        json.addProperty(BridgeConstant.FIELD_CODE, code);
        return json.toString();
    }

    /**
     * {"code": code, "data": result}; data is left out when result is null
     */
    public static String ofResult(int code, JsonObject result) {
        JsonObject json = new JsonObject();
        json.addProperty(BridgeConstant.FIELD_CODE, code);
        if (result != null) {
            json.add(BridgeConstant.FIELD_DATA, result);
        }
        return json.toString();
    }
}
