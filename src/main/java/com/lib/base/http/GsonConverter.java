/*
 * Turns a response body into the requested type with Gson, optionally decrypting an encrypted data
 * field first. When the stored debug flag is on, which is the default, a string data field is
 * decrypted and its JSON object replaces it beside the original code and message before the final
 * conversion; otherwise the raw text is converted directly.
 */
package com.lib.base.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.lib.base.http.bean.Response;
import com.lib.base.http.exception.ConvertException;
import com.lib.base.security.SecJob;
import com.lib.base.util.AppInfo;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.PrefsUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonConverter implements Converter {
    private Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    public static void setDebugMode(boolean debugMode) {
        // Persisted in preferences, so the choice outlives the process and is read again on every
        // convert call.
        PrefsUtil.putBoolean("key_debug_use_a", debugMode);
    }

    public static boolean isDebugMode() {
        return PrefsUtil.getBoolean("key_debug_use_a", true);
    }

    @Override
    public <T> T convert(ResponseBody body, Type type) throws ConvertException {
        String response = null;
        try {
            // The body is read only once, here; the later steps reuse this string.
            response = body.string();
            if (isDebugMode()) {
                Response responseBean = JsonUtil.fromJson(response, Response.class);
                if (responseBean != null && !TextUtils.isEmpty((CharSequence) responseBean.getData())) {
                    String decodeData = SecJob.decrypt(AppInfo.getContext(), (String) responseBean.getData(), 1);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", responseBean.getCode());
                    jsonObject.addProperty("message", responseBean.getMessage());
                    jsonObject.add("data", JsonUtil.fromJson(decodeData, JsonObject.class));
                    return gson.fromJson(jsonObject, type);
                }
            }
            return gson.fromJson(response, type);
        } catch (IOException e) {
            throw new ConvertException(e);
        } catch (JsonSyntaxException e) {
            // The raw text is attached so that callers can inspect the response that failed to
            // parse.
            ConvertException convertException = new ConvertException(e);
            convertException.setResponse(response);
            throw convertException;
        }
    }

}
