// Stand-in for the 2345 statistics SDK (com.statistic2345.WlbStatistic): init records the
// application, and events are kept in memory (getEvents) instead of being uploaded.
package com.statistic2345;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WlbStatistic {
    private static volatile Context appContext;
    private static final List<Event> events = new ArrayList<>();

    public static void init(Context context) {
        appContext = context;
    }

    public static void onEvent(String eventId, Map<String, String> props) {
        synchronized (events) {
            events.add(new Event(eventId, props == null
                    ? Collections.<String, String>emptyMap() : new HashMap<>(props)));
        }
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static final class Event {
        public final String id;
        public final Map<String, String> props;

        Event(String id, Map<String, String> props) {
            this.id = id;
            this.props = props;
        }
    }
}
