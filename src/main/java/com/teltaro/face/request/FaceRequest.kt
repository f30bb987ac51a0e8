/*
 * Sends the face create and query requests off the main thread. Each public method puts its
 * arguments into a Gson JsonObject and wraps the work in an RxJava Observable. Because of
 * subscribeOn(Schedulers.io()), the body runs on an IO thread as soon as subscribe() is called.
 * That body wraps the object with CommonParams.buildPayload and enqueues the call with a callback
 * adapter that reports to the caller's RequestCallback. Both methods share one FaceApi, built when
 * the object is first used.
 */
package com.teltaro.face.request

import com.google.gson.JsonObject
import com.lib.base.http.CommonParams
import com.lib.base.http.RequestCallback
import com.lib.base.http.ServiceFactory
import com.teltaro.face.data.FaceCreateData
import com.teltaro.face.data.FaceQueryData
import com.teltaro.os.AppRuntime
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object FaceRequest {
    private val api: FaceApi =
        ServiceFactory.Builder().build().create(FaceApi::class.java)

    @JvmStatic
    fun createFace(imgId: Int, modelId: Int, callback: RequestCallback<FaceCreateData>?) {
        val params = JsonObject()
        params.addProperty("imgId", imgId)
        params.addProperty("modelId", modelId)
        Observable.create<Any> { subscriber: Subscriber<in Any> ->
            executeCreate(
                params,
                callback,
                subscriber
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun executeCreate(
        params: JsonObject,
        callback: RequestCallback<FaceCreateData>?,
        subscriber: Subscriber<*>?
    ) {
        val paramsJson = CommonParams.buildPayload(AppRuntime.getContext(), params, false)
        val callRequest = getApi().create(paramsJson)
        // When create returns a null Call nothing is enqueued, so the caller's callback never
        // hears from this request.
        callRequest?.enqueue(
            FaceCreateCallback(
                callback
            )
        )
    }

    private fun getApi(): FaceApi {
        return api
    }

    @JvmStatic
    fun queryFace(jobId: String?, callback: RequestCallback<FaceQueryData>?) {
        val params = JsonObject()
        // Gson stores a null jobId as a JSON null value rather than dropping the key.
        params.addProperty("jobId", jobId)
        Observable.create<Any> { subscriber: Subscriber<in Any> ->
            executeQuery(
                params,
                callback,
                subscriber
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun executeQuery(
        params: JsonObject,
        callback: RequestCallback<FaceQueryData>?,
        subscriber: Subscriber<*>?
    ) {
        val paramsJson = CommonParams.buildPayload(AppRuntime.getContext(), params, false)
        val callRequest = getApi().query(paramsJson)
        // As with create, a null Call means no callback events at all for this query.
        callRequest?.enqueue(
            FaceQueryCallback(
                callback
            )
        )
    }
}
