/*
 * Data holder for a job's id and status plus its video, videoMd5 and videoTime values.
 */
package com.teltaro.face.data

import com.lib.base.annotation.NotProguard

@NotProguard
data class FaceQueryData(
    var jobId: String? = "",
    var jobStatus: Int = 0,
    var video: String? = "",
    var videoMd5: String? = "",
    var videoTime: Long = 0,
)
