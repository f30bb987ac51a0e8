/*
 * Holds a web page's status bar settings, a color and two flags, and carries them between screens
 * as a Parcelable. The JsonObject constructor reads fields named like the public fields and leaves
 * missing or malformed values at their defaults, a null color and false flags. The static
 * isImmersiveStatusBar and isStatusBarFontDark accept a null config and return false for it.
 */
package com.teltaro.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * H5页面配置：状态栏颜色、是否沉浸式状态栏、状态栏字体是否为深色
 *
 * H5传来的JSON由 JsonUtil.parseObject 解析，RN传来的由 WebConfig(JsonObject) 解析，字段名相同
 */
public class WebConfig implements Parcelable {

    /**
     * Kept as the raw string from JSON with no color parsing; a number is read through
     * getAsString, so 255 becomes "255".
     */
    public String statusBarColor;

    public boolean isImmersiveStatusBar;

    public boolean isStatusBarFontDark;

    public WebConfig() {
    }

    public WebConfig(JsonObject json) {
        // A null json gives the same defaults as the empty constructor.
        if (json == null) {
            return;
        }
        JsonElement color = json.get("statusBarColor");
        if (color != null && color.isJsonPrimitive()) {
            statusBarColor = color.getAsString();
        }
        isImmersiveStatusBar = readFlag(json.get("isImmersiveStatusBar"));
        isStatusBarFontDark = readFlag(json.get("isStatusBarFontDark"));
    }

    /**
     * true, "true" and any non-zero number count as set
     */
    private static boolean readFlag(JsonElement element) {
        // Missing, null, object and array values all count as unset. Numbers go through getAsInt,
        // so 2 is set while 0.5 reads as 0 and is unset; a string is set only for "true" in any
        // case or exactly "1", so "yes" and "0" are unset.
        if (element == null || !element.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsInt() != 0;
        }
        return "true".equalsIgnoreCase(primitive.getAsString()) || "1".equals(primitive.getAsString());
    }

    public static boolean isImmersiveStatusBar(WebConfig config) {
        return config != null && config.isImmersiveStatusBar;
    }

    public static boolean isStatusBarFontDark(WebConfig config) {
        return config != null && config.isStatusBarFontDark;
    }

    protected WebConfig(Parcel in) {
        // Reads in the same order that writeToParcel writes: the color, then the immersive byte,
        // then the font byte; both methods must change together or fields get swapped.
        statusBarColor = in.readString();
        isImmersiveStatusBar = in.readByte() != 0;
        isStatusBarFontDark = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusBarColor);
        dest.writeByte((byte) (isImmersiveStatusBar ? 1 : 0));
        dest.writeByte((byte) (isStatusBarFontDark ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel in) {
            return new WebConfig(in);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };

    @Override
    public String toString() {
        return "WebConfig{statusBarColor=" + statusBarColor + ", isImmersiveStatusBar="
                + isImmersiveStatusBar + ", isStatusBarFontDark=" + isStatusBarFontDark + "}";
    }
}
