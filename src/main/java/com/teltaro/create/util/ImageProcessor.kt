package com.teltaro.create.util

import android.content.Context
import android.graphics.Bitmap
import com.lib.base.util.FileUtil
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.SizeConstraint
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import java.io.File
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers

/**
 * 图片处理：压缩
 */
object ImageProcessor {


    /** ≤1 MB */
    private const val maxFileSize: Long = 1024 * 1024

        /** JPEG 质量上限 */
    private const val compressQuality = 70

    /** 每轮压缩降低的质量步长 */
    private const val qualityStep = 50

    /** 最低质量 */
    private const val minQuality = 40

    /**
     * 输入图片字节到缓存文件
     */
    @JvmStatic
    suspend fun compressBytes(context: Context, bytes: ByteArray): File {
        // The bytes go to a cache file first because the compressor works on files.
        val path = ImageCache.saveBytes(context, bytes)
        return compressPath(context, path)
    }

    @JvmStatic
    suspend fun compressPath(context: Context, imgFilePath: String): File {
        return compressFile(context, File(imgFilePath))
    }

    @JvmStatic
    suspend fun compressFile(context: Context, imgFile: File): File {
        // Each round lowers quality by qualityStep (50) until the file is at most 1 MB. Quality
        // never goes below minQuality (40), so a large image can still end up above 1 MB.
        return Compressor.compress(context, imgFile, Dispatchers.IO) {
            this.constraint(
                SizeConstraint(
                    maxFileSize,
                    qualityStep,
                    minQuality = minQuality
                )
            )
            quality(compressQuality)
            if (FileUtil.isPng(imgFile.absolutePath)) { // PNG 保留透明通道，JPEG 不能保留透明底
                format(Bitmap.CompressFormat.PNG)
            } else {
                format(Bitmap.CompressFormat.JPEG)
            }
        }
    }

    /**
     * Strictly greater: exactly 1,048,576 bytes is not oversized.
     */
    fun isOversized(imageSize: Long): Boolean {
        return imageSize > maxFileSize
    }
}
