/*
 * Read-only page state. Fields never set keep Java defaults, so nowPage is 0, hasMore is false and
 * contextData is null.
 */
package com.lib.base.http.bean;

import com.lib.base.annotation.NotProguard;

/**
 * 分页信息：服务端返回的当前页、是否还有下一页与翻页上下文
 */
@NotProguard
public class PageBean {

    private int nowPage;
    private boolean hasMore;
    private String contextData;

    public int getNowPage() {
        return nowPage;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public String getContextData() {
        return contextData;
    }
}
