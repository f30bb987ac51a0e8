// Stand-in for React Native's com.facebook.react.ReactActivityDelegate. Loading the app asks the
// application's ReactNativeHost for its React context (which creates the native modules) and,
// as no JS runs here, shows the component name, the bundle and the launch options as plain text.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.TreeSet;

public class ReactActivityDelegate {
    private final Activity activity;
    @Nullable
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
        // The library builds the React context on a background thread once the root view starts.
        // Here it is built before any view exists, on the calling thread.
        host.getReactContext();
        Bundle launchOptions = getLaunchOptions();
        TextView rootView = new TextView(activity);
        rootView.setText(appKey + "\nbundle=" + host.getBundleSource() + "\n" + describe(launchOptions, ""));
        // The launch options travel with the root view, as React's root view keeps its app
        // properties.
        rootView.setTag(launchOptions);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(rootView);
        activity.setContentView(scrollView);
    }

    private static String describe(@Nullable Bundle bundle, String indent) {
        StringBuilder text = new StringBuilder();
        if (bundle == null) {
            return text.toString();
        }
        for (String key : new TreeSet<>(bundle.keySet())) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                text.append(indent).append(key).append(":\n").append(describe((Bundle) value, indent + "  "));
            } else {
                text.append(indent).append(key).append('=').append(value).append('\n');
            }
        }
        return text.toString();
    }
}
