/*
 * Hands a StatisticEvent to WlbStatistic.onEvent, and silently drops a null event or one whose
 * action id is null or empty.
 */
package com.lib.base.log.wlb;

import android.text.TextUtils;

import com.statistic2345.WlbStatistic;

import java.util.HashMap;
import java.util.Map;

/**
 * 把埋点事件交给统计 SDK
 */
public class StatisticReporter {

    /**
     * 没有事件 id 的事件不上报
     */
    public static void report(StatisticEvent event) {
        if (event == null || TextUtils.isEmpty(event.getActionId())) {
            return;
        }
        // Copies props into a new HashMap, or uses an empty one when props is null, so the SDK
        // never receives null and never gets the event's own map.
        Map<String, String> props = event.getProps() != null
                ? new HashMap<>(event.getProps()) : new HashMap<String, String>();
        WlbStatistic.onEvent(event.getActionId(), props);
    }
}
