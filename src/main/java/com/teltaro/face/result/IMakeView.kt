package com.teltaro.face.result

interface IMakeView {

    /**
     * progress counts out of video, which MakePresenter always passes as 1000.
     */
    fun onMakeProgress(progress: Int, video: Int)

    fun onMakeFailed(code: Int, msg: String?)

    fun onMakeSuccess(videoPath: String)
}
