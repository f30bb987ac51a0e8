/*
 * Wraps AccountApi calls and turns each server reply into RequestCallback notifications. Each
 * public method starts its request inside an Observable subscribed on the IO scheduler. It then
 * maps success, server error, empty reply and transport failure onto onSuccess or onFail, always
 * followed by onCompleted.
 */
package com.teltaro.account.api

import com.lib.base.http.Call
import com.lib.base.http.RequestCallback
import com.lib.base.http.ServiceFactory
import com.lib.base.http.bean.Response
import com.teltaro.account.ApiResultHelper
import com.teltaro.account.data.UserInfoData

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object AccountApiClient {

    /**
     * The service is built once, when the object is first used, and shared by all requests.
     */
    private val service =
            ServiceFactory.Builder().build().create(AccountApi::class.java)

    @JvmStatic
    fun fetchUserInfo(callback: RequestCallback<UserInfoData>?) {
        // subscribeOn(Schedulers.io()) makes the create block, and so the enqueue call, run on an
        // IO thread rather than the caller's thread.
        Observable.create<Any> { subscriber: Subscriber<in Any> -> requestUserInfo(callback, subscriber) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * Code 200 passes response.data, which may be null, to onSuccess. Any other code goes to
     * onFail with the server message or an empty string. A null response becomes onFail(-1, "no
     * response"). If getUserInfo returns no call, nothing is enqueued and the callback hears
     * nothing.
     */
    private fun requestUserInfo(callback: RequestCallback<UserInfoData>?, subscriber: Subscriber<*>) {
        getService().getUserInfo()
                ?.enqueue(object : com.lib.base.http.Callback<Response<UserInfoData>> {
                    override fun onResponse(call: Call<Response<UserInfoData>>?, response: Response<UserInfoData>?) {
                        if (response != null) {
                            if (ApiResultHelper.isSuccess(response.code)) {
                                callback?.onSuccess(response.data)
                            } else {
                                callback?.onFail(response.code, response.message ?: "")
                            }
                        } else {
                            callback?.onFail(-1, "no response")
                        }
                        callback?.onCompleted()
                    }

                    // Transport errors use -1, the same code as an empty reply, so callers cannot
                    // tell the two apart by code.
                    override fun onFailure(call: Call<Response<UserInfoData>>?, t: Throwable?) {
                        callback?.onFail(-1, t?.message ?: "")
                        callback?.onCompleted()
                    }
                })
    }

    @JvmStatic
    fun logout(callback: RequestCallback<Any>?) {
        Observable.create<Any> { subscriber: Subscriber<in Any> -> requestLogout(callback, subscriber) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    private fun requestLogout(callback: RequestCallback<Any>?, subscriber: Subscriber<*>) {
        getService().logout()?.enqueue(
                object : com.lib.base.http.Callback<Response<Any>> {
                    override fun onResponse(call: Call<Response<Any>>?, response: Response<Any>?) {
                        if (response != null) {
                            if (ApiResultHelper.isSuccess(response.code)) {
                                callback?.onSuccess(response.data)
                            } else {
                                callback?.onFail(response.code, response.message ?: "")
                            }
                        } else {
                            callback?.onFail(-1, "no response")
                        }
                        callback?.onCompleted()
                    }

                    override fun onFailure(call: Call<Response<Any>>?, t: Throwable?) {
                        callback?.onFail(-1, t?.message ?: "")
                        callback?.onCompleted()
                    }
                }
        )
    }

    private fun getService(): AccountApi {
        return service
    }
}
