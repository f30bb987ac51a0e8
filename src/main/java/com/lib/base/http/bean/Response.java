/*
 * Read-only envelope fields except data. setData lets code replace the payload while keeping the
 * code and message.
 */
package com.lib.base.http.bean;

import com.lib.base.annotation.NotProguard;

/**
 * 接口返回的统一结构 {code, message, data}
 */
@NotProguard
public class Response<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
