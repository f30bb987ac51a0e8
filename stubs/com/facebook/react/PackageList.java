// Stand-in for React Native's generated com.facebook.react.PackageList (the autolinked
// packages). No React Native library is autolinked here, so the list starts empty and the app
// adds its own packages to it.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
    private final ReactNativeHost reactNativeHost;

    public PackageList(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    public ArrayList<ReactPackage> getPackages() {
        // The generated list always starts with MainReactPackage; this returns an empty one.
        return new ArrayList<>();
    }
}
