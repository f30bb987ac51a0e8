/*
 * Sets the shared video SDK's debug flag from isDebug, then initialises it with the application
 * and a fixed true flag.
 */
package com.zs.video;

import android.app.Application;

import com.mobile2345.minivideoplayer.MiniVideoSDK;

/***
 * 视频SDK初始化
 *
 */

public class VideoSdkInitializer {
    public static void initSdk(Application app, final boolean isDebug) {
        // 播放器设置设置
        MiniVideoSDK.getInstance().setDebug(isDebug);
        MiniVideoSDK.getInstance().init(app, true);
    }

}
