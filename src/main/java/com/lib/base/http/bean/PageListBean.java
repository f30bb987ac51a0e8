/*
 * Read-only page of items and its paging info. Either getter returns null when its field was never
 * set.
 */
package com.lib.base.http.bean;

import com.lib.base.annotation.NotProguard;

import java.util.List;

/**
 * 分页列表数据：列表与分页信息
 */
@NotProguard
public class PageListBean<T> {

    private List<T> list;
    private PageBean page;

    public List<T> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }
}
