// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext: the application
// context a React instance runs in. It holds the native modules the host created and hands out
// one JS module object per interface class.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final Map<Class<?>, Object> jsModules = new HashMap<>();

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void setNativeModules(List<NativeModule> modules) {
        nativeModules.clear();
        nativeModules.addAll(modules);
    }

    @Nullable
    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : nativeModules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    public synchronized <T> T getJSModule(Class<T> jsInterface) {
        Object module = jsModules.get(jsInterface);
        if (module == null) {
            try {
                // The library hands back a proxy that forwards calls to JS. Here the class itself
                // is instantiated, so an interface fails with IllegalArgumentException.
                module = jsInterface.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No JS module " + jsInterface.getName(), e);
            }
            jsModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }
}
