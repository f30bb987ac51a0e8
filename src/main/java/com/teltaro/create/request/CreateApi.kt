/*
 * Declares the face-upload endpoint. Callers pass an already-built JSON string, posted as the body
 * to /api/face/upload, and get a Call yielding Response<HeaderEntity>.
 */
package com.teltaro.create.request

import com.lib.base.http.Call
import com.lib.base.http.JsonBody
import com.lib.base.http.POST
import com.lib.base.http.POSTJSON
import com.lib.base.http.RequestParamsNoEncrypt
import com.lib.base.http.bean.Response
import com.teltaro.create.model.HeaderEntity

interface CreateApi {

    /**
     * 上传人脸数据
     */
    @POST("/api/face/upload")
    @RequestParamsNoEncrypt
    @POSTJSON
    fun getHeaderInPic(@JsonBody paramsJson: String?): Call<Response<HeaderEntity>>
}
