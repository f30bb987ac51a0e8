/*
 * Three independently typed payloads plus page state. Each type parameter types one field, and a
 * getter returns null for a field never set.
 */
package com.lib.base.http.bean;

import com.lib.base.annotation.NotProguard;

/**
 * 每次请求都带有这一次(T)、前一次(B)、下一次(TO)的数据，以及分页信息
 */
@NotProguard
public class SpecialBean<T, B, TO> {

    private T current;
    private B before;
    private TO next;
    private PageBean page;

    public T getCurrent() {
        return current;
    }

    public B getBefore() {
        return before;
    }

    public TO getNext() {
        return next;
    }

    public PageBean getPage() {
        return page;
    }
}
