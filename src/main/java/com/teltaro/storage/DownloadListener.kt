/*
 * Callbacks reporting a download's start, progress, finished path or error code.
 */
package com.teltaro.storage

interface DownloadListener {

    fun onStart()

    fun onProgress(progress: Float)

    fun onCompleted(path: String)

    fun onFailed(errorCode: Int)
}
