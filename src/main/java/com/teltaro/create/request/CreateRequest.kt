/*
 * Uploads a base64 face image and reports the result to a caller's RequestCallback. uploadHeader
 * puts the image in a JsonObject under "image" and starts an Observable whose subscription
 * enqueues the call through CreateApi. HeaderCallback then turns the Response into onSuccess or
 * onFail, and both paths end with onCompleted. The api field is built once, when the object is
 * first used.
 */
package com.teltaro.create.request

import android.content.Context
import com.google.gson.JsonObject
import com.lib.base.http.Call
import com.lib.base.http.Callback
import com.lib.base.http.CommonParams
import com.lib.base.http.RequestCallback
import com.lib.base.http.ServiceFactory
import com.lib.base.http.bean.Response
import com.teltaro.account.ApiResultHelper
import com.teltaro.create.model.HeaderEntity
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import rx.schedulers.Schedulers

object CreateRequest {

    /**
     * 上传头部
     */
    @JvmStatic
    fun uploadHeader(context: Context, imgBase64: String, callback: RequestCallback<HeaderEntity>?) {
        val data = JsonObject()
        data.addProperty("image", imgBase64)
        val request  = Observable.create<Any>{
                subscriber ->
            enqueueUpload(context, data, callback, subscriber)
        }

        // subscribeOn(Schedulers.io()) makes the create block, and so the enqueue, run on an io
        // thread.
        request.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()

    }

    /**
     * 执行网络请求
     */
    private fun enqueueUpload(
        context: Context,
        data: JsonObject,
        callback: RequestCallback<HeaderEntity>?,
        subscriber: Subscriber<*>
    ) {
        api.getHeaderInPic(CommonParams.buildPayload(context, data, false))
            .enqueue(HeaderCallback(callback))
    }

    /**
     * 接口
     */
    private val api = ServiceFactory.Builder()
        .build()
        .create(CreateApi::class.java)

    private fun getApi(): CreateApi {
        return api
    }

    class HeaderCallback(private val callback: RequestCallback<HeaderEntity>?): Callback<Response<HeaderEntity>> {

        override fun onResponse(
            call: Call<Response<HeaderEntity>>?,
            response: Response<HeaderEntity>?
        ) {
            if (response != null) {
                if (ApiResultHelper.isSuccess(response.code)) {
                    callback?.onSuccess(response.data)
                } else {
                    // A null message becomes an empty string, so onFail always receives text here.
                    callback?.onFail(response.code, response.message ?: "")
                }
            } else {
                callback?.onFail(-1, "no response")
            }
            callback?.onCompleted()
        }

        override fun onFailure(call: Call<Response<HeaderEntity>>?, e: Throwable?) {
            // Transport failures also use code -1, so callers cannot tell them from a null
            // response by code alone.
            callback?.onFail(-1, e?.message)
            callback?.onCompleted()
        }
    }

}
