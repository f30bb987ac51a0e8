/*
 * Runs one face-video job end to end and reports a simulated progress to an IMakeView. startMake
 * asks FaceRequest to create the job, then a main-looper Handler polls queryFace every
 * POLL_DELAY_MS until the job finishes, fails or passes the poll limit; the finished video is
 * fetched through VideoCache. Progress is not measured: callbacks call updateStage, which adds a
 * random step sized by stage, and only a completed download publishes MAX_PROGRESS. Every outcome
 * goes through notifyFailed or notifySuccess, which reset before posting to the view.
 */
package com.teltaro.face.result

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.lib.base.http.RequestCallback
import com.teltaro.face.data.FaceCreateData
import com.teltaro.face.data.FaceQueryData
import com.teltaro.face.request.FaceRequest
import com.teltaro.storage.DownloadListener
import com.teltaro.storage.VideoCache
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MakePresenter(private val view: IMakeView) {

    /**
     * Steps shrink as progress grows: up to 209 at or below 250, up to 69 at or below 750, and up
     * to 34 above that, so the bar slows near PROGRESS_CAP.
     */
    companion object {
        // 轮询相关
        private const val MSG_POLL = 0x90

        // 轮询的时间间隔
        private const val POLL_DELAY_MS = 1500L

        // 阶段 -> 0-中间阶段
        private const val STAGE_MEDIUM = 0

        // 阶段 -> 1-初始阶段
        private const val STAGE_START = 1

        // 阶段 -> 2-结束阶段
        private const val STAGE_END = 2

        // 最大进度
        private const val MAX_PROGRESS = 1000

        // 进度上限（为成功预留空间）
        private const val PROGRESS_CAP = 980

        // 中间阶段进度步进区间：[0, MEDIUM_STEP_RANGE)
        private const val MEDIUM_STEP_RANGE = 70

        // 最大轮询次数
        private const val MAX_POLL_COUNT = 20
    }

    /**
     * Bound to the main looper, so every poll starts on the main thread and reads the jobId field
     * when the message is handled.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_POLL) {
                pollJob(jobId)
            }
        }
    }

    /**
     * Empty until createFace succeeds; a finished query is only accepted when its jobId equals
     * this value.
     */
    private var jobId = ""

    // 当前轮询次数
    private var pollCount = 0

    // 当前处于哪个阶段
    private var stage = STAGE_MEDIUM

    // 已经经过的进度（0 ~ MAX_PROGRESS）
    var progress: Int = 0
        private set

    /**
     * Since progress starts at 0, building the presenter already publishes a first step of 0 to
     * 209, before startMake runs.
     */
    init {
        updateStage()
    }

    private fun notifyFailed(code: Int, msg: String?) {
        reset()
        CoroutineScope(Dispatchers.Main).launch {
            view.onMakeFailed(code, msg)
        }
    }

    private fun notifySuccess(videoPath: String) {
        reset()
        CoroutineScope(Dispatchers.Main).launch {
            view.onMakeSuccess(videoPath)
        }
    }

    /**
     * pollCount is checked and then raised before each query, so up to 21 queries run (counts 0 to
     * 20) before "over limit".
     */
    private fun pollJob(jobId: String) {
        // 超过限制次数后直接失败
        if (pollCount > MAX_POLL_COUNT) {
            notifyFailed(-1, "over limit")
            return
        }
        // Failed queries count too, because onFail reschedules exactly like an unfinished job.
        pollCount++
        FaceRequest.queryFace(jobId, object : RequestCallback<FaceQueryData> {
            override fun onSuccess(data: FaceQueryData?) {
                updateStage()
                // Status 3 fails and 2 means finished; any other status, including a null data
                // object, schedules another poll.
                when (data?.jobStatus) {
                    3 -> notifyFailed(-1, "job failed")
                    2 -> {
                        if (TextUtils.equals(
                                this@MakePresenter.jobId,
                                data.jobId
                            ) && !TextUtils.isEmpty(data.video)
                        ) {
                            downloadVideo(data.video!!)
                        } else {
                            notifyFailed(-1, "data invalid")
                        }
                    }
                    else -> handler.sendEmptyMessageDelayed(MSG_POLL, POLL_DELAY_MS)
                }
            }

            override fun onFail(code: Int, msg: String?) {
                updateStage()
                handler.sendEmptyMessageDelayed(MSG_POLL, POLL_DELAY_MS)
            }
        })
    }

    /**
     * 更新进度阶段
     */
    private fun updateStage() {
        // Example: 240 is START and may jump as far as 449; 760 is END and reaches at most 794;
        // from 946 upward a step can hit the 980 cap, where it stays.
        stage = when {
            progress <= 250 -> STAGE_START // 初始阶段：0 ~ 25%
            progress <= 750 -> STAGE_MEDIUM // 中间阶段：25% ~ 75%
            else -> STAGE_END // 结束阶段：75% ~ 98%
        }
        publishProgress(
            when (stage) {
                STAGE_START -> min(progress + Random.nextInt(210), PROGRESS_CAP)
                STAGE_MEDIUM -> min(progress + Random.nextInt(MEDIUM_STEP_RANGE), PROGRESS_CAP)
                STAGE_END -> min(progress + Random.nextInt(35), PROGRESS_CAP)
                else -> progress
            }
        )
    }

    private fun downloadVideo(videoUrl: String) {
        VideoCache.download(videoUrl, object : DownloadListener {
            override fun onStart() {
                updateStage()
            }

            override fun onProgress(progress: Float) {
                // Only values whose integer part is a multiple of 5 add a step, such as 5.0 to
                // 5.9; any value between 0 and 1 counts as 0, and repeated calls in one range each
                // add a step.
                if (progress > 0 && progress.toInt() % 5 == 0) {
                    updateStage()
                }
            }

            override fun onCompleted(filePath: String) {
                // Only this path reaches MAX_PROGRESS; it is published before notifySuccess, whose
                // reset then sets the field back to 0.
                publishProgress(MAX_PROGRESS)
                notifySuccess(filePath)
            }

            override fun onFailed(errorCode: Int) {
                notifyFailed(-1, "save failed")
            }
        })
    }

    private fun publishProgress(progress: Int) {
        this.progress = progress
        CoroutineScope(Dispatchers.Main).launch {
            view.onMakeProgress(progress, MAX_PROGRESS)
        }
    }

    fun startMake(imgId: Int, modelId: Int) {
        updateStage()
        FaceRequest.createFace(imgId, modelId, object : RequestCallback<FaceCreateData> {
            override fun onSuccess(data: FaceCreateData?) {
                updateStage()
                jobId = data?.jobId ?: ""
                if (jobId.isEmpty()) {
                    notifyFailed(-1, "no jobId")
                } else {
                    handler.sendEmptyMessageDelayed(MSG_POLL, POLL_DELAY_MS)
                }
            }

            override fun onFail(code: Int, msg: String?) {
                notifyFailed(code, msg)
            }
        })
    }

    /**
     * Passing null removes every pending MSG_POLL, ending the poll loop; pollCount returns to 0,
     * so a later job gets the full limit.
     */
    fun reset() {
        progress = 0
        pollCount = 0
        handler.removeCallbacksAndMessages(null)
    }
}
