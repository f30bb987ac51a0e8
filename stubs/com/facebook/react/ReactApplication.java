// Stand-in for React Native's com.facebook.react.ReactApplication (react-android's bridge is
// native code that cannot run on the JVM): the application hands out its React Native host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
