/*
 * Declares the two face endpoints as POST calls whose body is a JSON string the caller has already
 * built; each returns a nullable Call whose Response wraps the create or query data.
 */
package com.teltaro.face.request

import com.lib.base.http.Call
import com.lib.base.http.JsonBody
import com.lib.base.http.POST
import com.lib.base.http.POSTJSON
import com.lib.base.http.bean.Response
import com.teltaro.face.data.FaceCreateData
import com.teltaro.face.data.FaceQueryData

internal interface FaceApi {

    /**
     * 创建人脸图生视频任务
     */
    @POST("/api/face/create")
    @POSTJSON
    fun create(@JsonBody paramsJson: String): Call<Response<FaceCreateData>>?

    /**
     * 查询人脸任务视频
     */
    @POST("/api/face/query")
    @POSTJSON
    fun query(@JsonBody paramsJson: String): Call<Response<FaceQueryData>>?

}
