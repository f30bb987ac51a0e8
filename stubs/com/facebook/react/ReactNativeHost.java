// Stand-in for React Native's com.facebook.react.ReactNativeHost. It holds the app's packages and,
// the first time a React screen starts, creates a ReactApplicationContext and every package's
// native modules with it. No JS is run: the bundle is only named.
package com.facebook.react;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected final Application getApplication() {
        return application;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    @Nullable
    protected String getJSBundleFile() {
        return null;
    }

    @Nullable
    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    /**
     * The bundle the host would load: the downloaded file if any, else the named asset.
     */
    public String getBundleSource() {
        String file = getJSBundleFile();
        return file != null ? file : "assets://" + getBundleAssetName();
    }

    /**
     * Creates the React context and the packages' native modules once; later calls return the same
     * context.
     */
    public synchronized ReactApplicationContext getReactContext() {
        if (reactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(application);
            List<NativeModule> modules = new ArrayList<>();
            for (ReactPackage reactPackage : getPackages()) {
                modules.addAll(reactPackage.createNativeModules(context));
                reactPackage.createViewManagers(context);
            }
            context.setNativeModules(modules);
            reactContext = context;
        }
        return reactContext;
    }
}
