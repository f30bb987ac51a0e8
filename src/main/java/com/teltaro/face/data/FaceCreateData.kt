/*
 * Data holder for a single job id, which defaults to an empty string.
 */
package com.teltaro.face.data

import com.lib.base.annotation.NotProguard

@NotProguard
data class FaceCreateData(var jobId: String? = "")
