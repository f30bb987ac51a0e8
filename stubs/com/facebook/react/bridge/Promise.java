// Stand-in for React Native's com.facebook.react.bridge.Promise: how a native method answers JS.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

/**
 * The library's Promise also has reject methods; only resolve exists here.
 */
public interface Promise {
    void resolve(@Nullable Object value);
}
