package com.teltaro.face.result

interface IMakeView {

    /**
     * progress counts out of max, which MakePresenter always passes as 1000.
     */
    fun onMakeProgress(progress: Int, max: Int)

    fun onMakeFailed(code: Int, msg: String?)

    fun onMakeSuccess(videoPath: String)
}
