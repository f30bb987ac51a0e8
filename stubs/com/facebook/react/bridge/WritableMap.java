// Stand-in for React Native's com.facebook.react.bridge.WritableMap: a map-backed key/value map
// that native code fills and JS reads.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, @Nullable String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putMap(String key, @Nullable WritableMap value) {
        values.put(key, value);
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    @Nullable
    public String getString(String key) {
        return (String) values.get(key);
    }

    public int getInt(String key) {
        return ((Number) values.get(key)).intValue();
    }

    public boolean getBoolean(String key) {
        return (Boolean) values.get(key);
    }

    @Nullable
    public WritableMap getMap(String key) {
        return (WritableMap) values.get(key);
    }

    /**
     * Ints come back as Integer here; the library's native map returns every number as a Double.
     */
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            copy.put(entry.getKey(), value instanceof WritableMap ? ((WritableMap) value).toHashMap() : value);
        }
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
