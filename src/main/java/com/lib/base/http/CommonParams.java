/*
 * Gathers parameters shared by requests: a static map of extra values that callers can add to or
 * remove from, a fresh map of app and build fields, a JSON string of device fields, and a request
 * body that can be encrypted into a data wrapper. The extra map is created lazily by whichever
 * method touches it first and is returned directly by getDeviceParams, so changes made through any
 * of these methods are visible to later callers.
 */
package com.lib.base.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lib.base.security.SecJob;
import com.lib.base.util.AppInfo;
import com.lib.base.util.BrandInfo;
import com.lib.base.util.RomInfo;
import com.lib.base.util.UserAgentUtil;
import com.lib.base.phone.PhoneInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数
 */
public class CommonParams {

    public static void putParam(String key,String value){
        // Empty or null keys are ignored; a repeated key replaces the earlier value.
        if (TextUtils.isEmpty(key))return;
        if (extraParams==null){
            extraParams = new HashMap<>();
        }
        extraParams.put(key,value);
    }
    public static void putAllParams(Map<String, String> params){
        if (extraParams==null){
            extraParams = new HashMap<>();
        }
        // A null map only ensures that the shared map exists.
        if (params!=null){
            extraParams.putAll(params);
        }
    }

    private static final String DEVICE_KEY = "Device";

    /*
    额外的公共参数
     */
    private static Map<String, String> extraParams;

    /**
     * 获取公共参数
     */
    public static Map<String, String> getAppParams(){
        // A new map is built on each call, so the timestamp, in milliseconds, is current for each
        // request.
        Map<String,String> params = new ArrayMap<>();
        params.put("","1");
        params.put("", String.valueOf(Build.VERSION.SDK_INT));
        params.put("", Build.VERSION.RELEASE);
        params.put("appVerCode",String.valueOf(AppInfo.getVersionCode()));
        params.put("appVerName",AppInfo.getVersionName());
        params.put("channel",AppInfo.getChannel());
        params.put("packageName",AppInfo.getPackageName());
        params.put("timestamp",String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * 初始化请求体
     * @param json  请求参数的json格式
     * @param encrypt  是否加密后放入 data 字段
     */
    public static String buildPayload(Context context, JsonObject json,boolean encrypt){
        // Null json yields an empty string; with encrypt the encrypted text becomes the only
        // field, giving a body like {"data":"..."}, otherwise the JSON text is sent as is.
        String data="";
        if (json!=null){
            if (encrypt){
                JsonObject wrapper = new JsonObject();
                data = SecJob.encrypt(context, json.toString(),1);
                wrapper.addProperty("data", data);
                data = wrapper.toString();
            }else{
                data = json.toString();
            }
        }
        return data;
    }


    public static Map<String, String> getDeviceParams() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
            // Overwrites any earlier Device entry and returns the shared map itself, not a copy,
            // so edits made by the caller change what later requests see.
            extraParams.put("Device", PhoneInfo.getDeviceJson());

        return extraParams;
    }


    public static String getDeviceInfoJson() {
        Map<String, String> deviceMap = new HashMap<>();
        deviceMap.put("imei", PhoneInfo.getImei());
        deviceMap.put("mac", PhoneInfo.getMac());
        deviceMap.put("imsi", PhoneInfo.getImsi());
        deviceMap.put("adid", PhoneInfo.getAdid());
        deviceMap.put("brand", PhoneInfo.getBrand());
        deviceMap.put("model", PhoneInfo.getModel());
        deviceMap.put("resolution", PhoneInfo.getResolution());
        deviceMap.put("netinfo", PhoneInfo.getNetInfo());
        deviceMap.put("", RomInfo.getRomName());
        deviceMap.put("", "" + RomInfo.getRomCode());
        deviceMap.put("", PhoneInfo.getSerial());
        deviceMap.put("userAgent", UserAgentUtil.getUserAgent());
        deviceMap.put("iccid", PhoneInfo.getIccid());
        // Unlike getAppParams, this timestamp is in seconds.
        deviceMap.put("timestamp", "" + System.currentTimeMillis() / 1000);
        deviceMap.put("oaid", PhoneInfo.getOaid());
        deviceMap.put("", RomInfo.getRomType());
        deviceMap.put("romVersion", RomInfo.getRomVersion());
        deviceMap.put("targetSDKVersion", String.valueOf(PhoneInfo.getTargetSdkVersion()));
        deviceMap.put("cpuCores", "" + PhoneInfo.getCpuCores());
        deviceMap.put("hmBrand", BrandInfo.getHmBrand());
        deviceMap.put("hmVersion", BrandInfo.getHmVersion());

        // Reading a system property can throw a SecurityException, which is ignored so that the
        // rest of the device data is still returned.
        try {
            deviceMap.put("httpAgent", System.getProperty("http.agent"));
        } catch (Throwable ignore) {
        }

        return new Gson().toJson(deviceMap);
    }

    public static void removeParam(String key) {
        // Does nothing before any parameter has been added.
        if (extraParams != null)
                extraParams.remove(key);
    }
}
