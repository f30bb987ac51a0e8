/*
 * Registers FaceModule with React Native and keeps the ReactApplicationContext it was given, so
 * EventEmitter can reach JavaScript.
 */
package com.teltaro.rn

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

object TeltaRoReactPackage : ReactPackage {
    /**
     * Null until createNativeModules runs; each later call replaces it, so it holds the most
     * recent context.
     */
    private var reactContext: ReactApplicationContext? = null

    fun getContext(): ReactApplicationContext? {
        return reactContext
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        TeltaRoReactPackage.reactContext = reactContext
        val list = mutableListOf<NativeModule>()
        list.add(FaceModule(reactContext))
        return list
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // The package adds no native views.
        return emptyList()
    }
}
