// Stand-in for React Native's com.facebook.react.defaults.DefaultReactNativeHost: the host the
// app extends; everything is in the ReactNativeHost stand-in.
package com.facebook.react.defaults;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

/**
 * The library's class also adds new-architecture and Hermes switches, absent here.
 */
public abstract class DefaultReactNativeHost extends ReactNativeHost {
    protected DefaultReactNativeHost(Application application) {
        super(application);
    }
}
