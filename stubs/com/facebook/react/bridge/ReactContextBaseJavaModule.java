// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: a native
// module that keeps the React context it was created with.
package com.facebook.react.bridge;

/**
 * The library's class also offers getCurrentActivity, which is absent here.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }
}
