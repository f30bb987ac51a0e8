/*
 * Adapts the HTTP callback for a query request the same way as for create. Accepted codes pass
 * response.data, which may be null, to onSuccess, and rejected codes pass the server code and
 * message. A null response or a Throwable reports code -1, and onCompleted runs after onSuccess or
 * onFail whenever a callback is present.
 */
package com.teltaro.face.request

import com.lib.base.http.Call
import com.lib.base.http.Callback
import com.lib.base.http.RequestCallback
import com.lib.base.http.bean.Response
import com.teltaro.account.ApiResultHelper
import com.teltaro.face.data.FaceQueryData

class FaceQueryCallback(private val callback: RequestCallback<FaceQueryData>?) :
    Callback<Response<FaceQueryData>> {
    override fun onResponse(
        call: Call<Response<FaceQueryData>>?,
        response: Response<FaceQueryData>?,
    ) {
        if (response != null) {
            val code: Int = response.code
            if (ApiResultHelper.isSuccess(code)) {
                callback?.onSuccess(response.data)
            } else {
                callback?.onFail(code, response.message ?: "")
            }
        } else {
            callback?.onFail(-1, "no response")
        }
        if (callback != null) {
            callback.onCompleted()
        }
    }

    override fun onFailure(call: Call<Response<FaceQueryData>>?, e: Throwable?) {
        callback?.onFail(-1, e?.message ?: "")
        if (callback != null) {
            callback.onCompleted()
        }
    }
}
