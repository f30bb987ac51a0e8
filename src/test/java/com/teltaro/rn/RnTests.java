/*
 * Static helpers shared by the RN tests. They find the options the shown RN page was given, reach
 * the React context of the application's host, list the events emitted to JS, and call module
 * methods the way JS does. All of them read global state: the running application, its React host
 * and static fields.
 */
package com.teltaro.rn;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lib.base.util.ClickUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Reads what the React Native stand-in received, and calls native modules as JS does. */
public final class RnTests {
    private RnTests() {
    }

    /** The launch options the shown RN page got from its delegate. */
    public static Bundle launchOptions(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        // Follows the first child down to a leaf view, whose tag holds the options Bundle; an
        // empty container ends the walk with null and fails the assert.
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        assertNotNull(view);
        return (Bundle) view.getTag();
    }

    /** The React context the app's host created (its modules included). */
    public static ReactApplicationContext reactContext() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
    }

    /** Names of the events emitted to JS so far. */
    public static List<String> events() {
        List<String> names = new ArrayList<>();
        for (DeviceEventManagerModule.Event e : reactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEvents()) {
            names.add(e.name);
        }
        return names;
    }

    /** NativeModules.X.method(json) from JS: a @ReactMethod with the JSON text and a promise. */
    public static WritableMap call(Object module, String method, String json) throws Exception {
        // getMethod finds only a public method whose parameters are exactly (String, Promise), and
        // the annotation check keeps tests to methods JS can reach.
        Method m = module.getClass().getMethod(method, String.class, Promise.class);
        assertNotNull(m.getAnnotation(ReactMethod.class));
        Object[] result = new Object[1];
        // The promise is a lambda that stores the resolved value in a one-element array. This
        // works only if the module resolves before invoke returns; otherwise null is returned.
        m.invoke(module, json, (Promise) value -> result[0] = value);
        return (WritableMap) result[0];
    }

    /** The last click time is static and outlives a test; the clock does not. */
    public static void resetClicks() throws Exception {
        // Reflection opens the private field, and null is passed as the receiver because the field
        // is static.
        Field last = ClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }
}
