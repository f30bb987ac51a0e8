/*
 * Declares one GET endpoint returning the home configuration as a Response wrapping a JsonObject.
 */
package com.teltaro.homepage.request

import com.google.gson.JsonObject
import com.lib.base.http.Call
import com.lib.base.http.GET
import com.lib.base.http.bean.Response

interface HomeApi {
    @GET("/api/config/index")
    fun getHomeConfigInfo(): Call<Response<JsonObject>>?
}
