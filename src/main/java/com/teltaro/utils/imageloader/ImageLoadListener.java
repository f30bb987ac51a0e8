/*
 * Callback pair that GlideImageLoader.loadUrlWithListener calls with the loaded drawable or on
 * failure.
 */
package com.teltaro.utils.imageloader;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {

    /**
     * 加载成功
     */
    void onLoadSuccess(Drawable drawable);

    /**
     * 加载失败
     */
    void onLoadFail();
}
