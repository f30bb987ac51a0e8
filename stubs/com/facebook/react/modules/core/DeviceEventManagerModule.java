// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule. Its
// RCTDeviceEventEmitter records every event emitted to JS, in order (no JS runs here).
package com.facebook.react.modules.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceEventManagerModule {

    public static class RCTDeviceEventEmitter {
        private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

        /**
         * React Native's emit sends the event to JS listeners, but this one only appends it to a
         * synchronized list.
         */
        public void emit(String eventName, @Nullable Object data) {
            events.add(new Event(eventName, data));
        }

        /** The events emitted so far, oldest first. */
        public List<Event> getEvents() {
            synchronized (events) {
                return new ArrayList<>(events);
            }
        }
    }

    public static class Event {
        public final String name;
        @Nullable
        public final Object data;

        Event(String name, @Nullable Object data) {
            this.name = name;
            this.data = data;
        }
    }
}
