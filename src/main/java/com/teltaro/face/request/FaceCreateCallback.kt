/*
 * Turns the HTTP layer's callback for a create request into RequestCallback events. A response
 * code that ApiResultHelper.isSuccess accepts yields onSuccess with the data; any other code
 * yields onFail with that code and the message, or an empty string. A missing response or a thrown
 * error yields onFail with -1, and onCompleted follows every outcome when a callback is set.
 */
package com.teltaro.face.request

import com.lib.base.http.Call
import com.lib.base.http.Callback
import com.lib.base.http.RequestCallback
import com.lib.base.http.bean.Response
import com.teltaro.account.ApiResultHelper
import com.teltaro.face.data.FaceCreateData

class FaceCreateCallback(private val callback: RequestCallback<FaceCreateData>?) :
    Callback<Response<FaceCreateData>> {

    override fun onResponse(
        call: Call<Response<FaceCreateData>>?,
        response: Response<FaceCreateData>?,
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

    override fun onFailure(call: Call<Response<FaceCreateData>>?, e: Throwable?) {
        callback?.onFail(-1, e?.message ?: "")
        if (callback != null) {
            callback.onCompleted()
        }
    }
}
