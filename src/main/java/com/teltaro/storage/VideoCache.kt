/*
 * Manages video downloads into the app's private video_cache folder through the DownloadManager
 * singleton. download first asks getDownloadedFilePath whether a finished file for the URL is
 * still on disk and reports it at once. Otherwise it starts a forced download and maps the
 * manager's status and progress callbacks onto a DownloadListener. requestAndDownload wraps
 * download in a permission request, and toContentUri turns a saved path into a content Uri.
 */
package com.teltaro.storage

import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.lib.base.util.FileUtil
import com.valnelix.downloads.DownloadManager
import com.valnelix.downloads.DownloadNotifier
import com.teltaro.os.AppRuntime
import com.teltaro.permission.PermissionHelper
import permission.PermissionCallback
import java.io.File

object VideoCache {

    @JvmStatic
    val videoCacheDir: String
        get() = AppRuntime.getContext().filesDir.absolutePath + File.separator + "video_cache" + File.separator

    @JvmStatic
    fun getDownloadedFileUri(url: String): Uri {
        val downloadManager = DownloadManager.getInstance(AppRuntime.getContext())
        return downloadManager.getUriForDownloadedFile(url)
    }

    @JvmStatic
    fun getDownloadedFilePath(url: String): String? {
        val downloadManager = DownloadManager.getInstance(AppRuntime.getContext())
        val query = DownloadManager.Query().setFilterByUri(url)
        val cursor = downloadManager.query(query)
        var path = ""
        if (cursor.size > 0) {
            if (cursor[0].mStatus == DownloadManager.STATUS_SUCCESSFUL && FileUtil.isFileExists(cursor[0].mActualDes)) {
                path = cursor[0].mActualDes
            }
        }
        return path
    }

    @JvmStatic
    fun requestAndDownload(activity: FragmentActivity, url: String, listener: DownloadListener? = null) {
        // On denial nothing happens and the listener receives no callback.
        PermissionHelper.requestPermissions(activity, object : PermissionCallback {
            override fun onGranted(permissionsGranted: List<String>?) {
                download(url, listener)
            }

            override fun onDenied(permissionsDenied: List<String>?, permissionsDeniedForever: List<String>?) {
            }
        })
    }

    @JvmStatic
    fun download(url: String, listener: DownloadListener? = null) {
        // A cached hit skips onStart and reports progress and then completion immediately, using
        // the stored path rather than a newly built one.
        val path = getDownloadedFilePath(url)
        if (path != null && path.isNotEmpty()) {
            listener?.onProgress(100f)
            listener?.onCompleted(path)
            return
        }

        listener?.onStart()

        // The name is joined below as video_cache/<url hash>/<name>, e.g.
        // video_cache/-15294/clip.mp4, since String.hashCode can be negative.
        val fileName = FileUtil.getFileNameFromUrl(url)
        // Each URL gets its own folder, so URLs that yield the same file name keep apart.
        val downloadDestPath = videoCacheDir + url.hashCode() + File.separator + fileName

        val downloadManager = DownloadManager.getInstance(AppRuntime.getContext())
        val downloadRequest = DownloadManager.Request(url)
        downloadRequest.setDestinationUri(Uri.parse(downloadDestPath))
        // Completion reports downloadDestPath, the path built here, not a path supplied by the
        // manager.
        downloadManager.forceDownload(downloadRequest, object : DownloadNotifier {
            override fun notifyStatus(status: Int, statusInfo: Int) {
                // 32 is reported as a failure too
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        listener?.onCompleted(downloadDestPath)
                    }
                    DownloadManager.STATUS_FAILED -> {
                        listener?.onFailed(statusInfo)
                    }
                    32 -> {
                        listener?.onFailed(statusInfo)
                    }
                }

            }

            override fun notifyProgress(current: Long, total: Long, speed: Long) {
                // A zero total is reported as 0 to avoid dividing by zero; otherwise the value is
                // a fraction, e.g. 512 of 2048 bytes gives 0.25.
                if (total == 0L) {
                    listener?.onProgress(0f)
                } else {
                    listener?.onProgress(current.toFloat() / total.toFloat())
                }
            }

            override fun notifyPathChange(path: String?) {

            }
        })
    }


    @JvmStatic
    fun toContentUri(path: String): Uri? {
        // Empty paths return null; any exception while resolving is printed and also leaves the
        // result null.
        if (path.isEmpty()) return null
        var contentUri: Uri? = null
        try {
            val file = File(path)
            // From Android 10 FileUtil.getContentUri resolves the file; older releases insert it
            // into MediaStore under its own name and parse the returned string, staying null when
            // that string is null or empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentUri = FileUtil.getContentUri(AppRuntime.getContext(), file)
            } else {
                val insertedUri = FileUtil.insertToMediaStore(AppRuntime.getContext(), file, file.name)
                if (!insertedUri.isNullOrEmpty()) {
                    contentUri = Uri.parse(insertedUri)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return contentUri
    }
}
