/*
 * Holds one tracking event: an action id plus an optional map of string properties, readable only
 * through getters because this class has no setters.
 */
package com.lib.base.log.wlb;

import com.lib.base.annotation.NotProguard;

import java.util.Map;

/**
 * 一条埋点事件：事件 id 与可选的属性
 */
@NotProguard
public class StatisticEvent {

    private String actionId;
    private Map<String, String> props;

    public String getActionId() {
        return actionId;
    }

    public Map<String, String> getProps() {
        return props;
    }
}
