/*
 * Writes bitmaps, text or raw bytes to new files under the app's internal img_cache folder and
 * returns each file's absolute path. All three savers share newCachePath, so each call writes to a
 * freshly named file.
 */
package com.teltaro.create.util

import android.content.Context
import android.graphics.Bitmap
import com.lib.base.util.FileUtil
import java.io.File
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * 处理图片的缓存，地址统一返回文件地址，根地址是应用内部文件目录下的 img_cache
 */
object ImageCache {

    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): String {
        // The bitmap is always encoded as PNG, whatever format it came from.
        val png = BitmapUtil.bitmapToPngBytes(bitmap)
        val path = newCachePath(context)
        FileUtil.writeFileFromBytes(path, png)
        return path
    }

    @JvmStatic
    fun saveText(context: Context, content: String): String {
        val path = newCachePath(context)
        FileUtil.writeFileFromString(path, content)
        return path
    }

    @JvmStatic
    fun saveBytes(context: Context, content: ByteArray): String {
        val path = newCachePath(context)
        FileUtil.writeFileFromBytes(path, content)
        return path
    }

    @JvmStatic
    private fun cacheDir(context: Context): String {
        /* <filesDir>/img_cache/ */
        return context.filesDir.absolutePath + File.separator + "img_cache" + File.separator
    }

    /**
     * The random part keeps two saves in the same millisecond apart.
     */
    @JvmStatic
    private fun newFileName(context: Context): String = "cache_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg"

    /**
     * Joins the directory, which already ends with a separator, to the generated name, giving
     * <filesDir>/img_cache/cache_<millis>_<uuid>.jpg.
     */
    @JvmStatic
    private fun newCachePath(context: Context): String = cacheDir(context) + newFileName(context)

}
