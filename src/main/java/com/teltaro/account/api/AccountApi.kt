/*
 * Declares the GET endpoints for reading the signed-in user's info and for logging out.
 */
package com.teltaro.account.api

import com.lib.base.http.GET
import com.lib.base.http.bean.Response
import com.teltaro.account.data.UserInfoData

internal interface AccountApi {

    @GET("/api/user/info")
    fun getUserInfo(): com.lib.base.http.Call<Response<UserInfoData>>?

    @GET("/api/user/logout")
    fun logout(): com.lib.base.http.Call<Response<Any>>?
}
