// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: the type of a package's
// view managers (none are created here).
package com.facebook.react.uimanager;

import android.view.View;

/**
 * React Native's ViewManager also requires createViewInstance, but this stub requires only
 * getName.
 */
public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
