/*
 * Wraps one shared Gson for turning JSON text into objects, typed lists and string maps, and for
 * turning objects back into JSON. Every parser returns null for null or empty input. fromJson,
 * parseList and jsonToMap also return null on malformed text, while parseObject lets Gson's
 * exception reach the caller.
 */
package com.lib.base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Gson 解析工具
 */
public class JsonUtil {

    /**
     * One Gson is reused for every call; Gson instances are safe to share between threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * @return 解析结果；文本为空或不合法时返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 解析结果；文本为空时返回 null，文本不合法时抛出 JsonSyntaxException
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    /**
     * @return 列表；文本为空或不合法时返回 null
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // getParameterized builds List<clazz> at runtime, so elements become clazz instances
            // instead of the generic maps Gson produces for an untyped List.
            Type type = TypeToken.getParameterized(List.class, clazz).getType();
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 字符串键值表；文本为空或不合法时返回 null
     */
    public static Map<String, String> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass captures Map<String, String>: number and boolean
            // values are read as their text, while a nested object or array fails and returns
            // null.
            return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        // A null object gives the text "null".
        return GSON.toJson(object);
    }
}
