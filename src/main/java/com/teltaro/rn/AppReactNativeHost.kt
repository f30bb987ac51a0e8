/*
 * Sets up the React Native host: developer support is off, TeltaRoReactPackage is added to the
 * autolinked package list, and the JS bundle file comes from UpdateContext.l with
 * index.android.bundle as the asset name.
 */
package com.teltaro.rn

import android.app.Application
import cn.reactnative.modules.update.UpdateContext
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost

class AppReactNativeHost(application: Application) : DefaultReactNativeHost(application) {

    override fun getUseDeveloperSupport(): Boolean {
        return false
    }

    override fun getPackages(): MutableList<ReactPackage> {
        val reactPackages = PackageList(this).packages
        // TeltaRoReactPackage is added after the autolinked packages.
        reactPackages.add(TeltaRoReactPackage)
        return reactPackages
    }

    override fun getJSBundleFile(): String? {
        // A null return here makes React Native load the asset named by getBundleAssetName instead
        // of a file.
        return UpdateContext.l(application)
    }

    override fun getBundleAssetName(): String? {
        return "index.android.bundle"
    }

}
