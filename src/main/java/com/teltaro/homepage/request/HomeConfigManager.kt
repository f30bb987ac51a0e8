/*
 * Fetches the home configuration through HomeApi and, when prefetching, stores its JSON text in
 * PrefsUtil under a fixed group and key. fetchHomeConfig wraps the enqueue call in an Observable
 * subscribed on the IO scheduler. The caller gets results only through HomeConfigCallback, because
 * the Observable emits nothing. prefetchHomeConfig skips the request whenever the key already
 * exists, so it never replaces a cached entry.
 */
package com.teltaro.homepage.request

import com.google.gson.JsonObject
import com.lib.base.http.RequestCallback
import com.lib.base.http.ServiceFactory
import com.lib.base.util.PrefsUtil
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object HomeConfigManager {

    const val CACHE_GROUP = "home"
    const val CONFIG_KEY = "key_home_config"

    /**
     * Created once, when the object is first used, and shared by every request.
     */
    private val api: HomeApi = ServiceFactory.Builder().build().create(HomeApi::class.java)

    private fun getApi(): HomeApi {
        return api
    }

    /**
     * Loads the home config and caches it; does nothing when a cached entry already exists.
     */
    @JvmStatic
    fun prefetchHomeConfig() {
        if (PrefsUtil.contains(CACHE_GROUP, CONFIG_KEY)) {
            return
        }
        fetchHomeConfig(object : RequestCallback<JsonObject> {
            override fun onSuccess(data: JsonObject?) {
                // A null body is not stored, so the key stays absent and the next prefetch
                // requests again.
                data?.let {
                    PrefsUtil.putString(CACHE_GROUP, CONFIG_KEY, it.toString())
                }
            }

            override fun onFail(code: Int, msg: String?) {
                super.onFail(code, msg)
            }
        })
    }

    @JvmStatic
    fun fetchHomeConfig(callback: RequestCallback<JsonObject>) {
        Observable.create<Boolean> {
            enqueueConfigRequest(callback, it)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun enqueueConfigRequest(callback: RequestCallback<JsonObject>, subscriber: Subscriber<in Boolean>) {
        HomeConfigManager.getApi().getHomeConfigInfo()?.enqueue(HomeConfigCallback(callback))
    }
}
