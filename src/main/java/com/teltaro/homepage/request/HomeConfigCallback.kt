/*
 * Adapts a network Callback to a RequestCallback: a success code passes the data to onSuccess, any
 * other outcome goes to onFail, and onCompleted runs after both paths.
 */
package com.teltaro.homepage.request

import com.google.gson.JsonObject
import com.lib.base.http.Call
import com.lib.base.http.Callback
import com.lib.base.http.RequestCallback
import com.lib.base.http.bean.Response
import com.teltaro.account.ApiResultHelper

class HomeConfigCallback(private val callback: RequestCallback<JsonObject>) : Callback<Response<JsonObject>> {
    override fun onResponse(call: Call<Response<JsonObject>>?, response: Response<JsonObject>?) {
        if (response != null) {
            if (ApiResultHelper.isSuccess(response.code)) {
                callback.onSuccess(response.data)
            } else {
                callback.onFail(response.code, response.message ?: "")
            }
        } else {
            // A null response is reported as code -1, the same code used for transport failures in
            // onFailure.
            callback.onFail(-1, "no response")
        }
        callback.onCompleted()
    }

    override fun onFailure(call: Call<Response<JsonObject>>?, t: Throwable?) {
        callback.onFail(-1, t?.message ?: "")
        callback.onCompleted()
    }
}
