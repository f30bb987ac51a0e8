/*
 * Pairs an image id with optional header info, returned by face upload.
 */
package com.teltaro.create.model

import com.lib.base.annotation.NotProguard
import header.HeaderInfo

@NotProguard
data class HeaderEntity(
    /***图片id**/
    var imgId: Int,
    /**头部信息*/
    var headerInfo: HeaderInfo? = null
)
