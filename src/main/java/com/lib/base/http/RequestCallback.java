/*
 * Only onSuccess must be implemented; onFail and onCompleted do nothing by default.
 */
package com.lib.base.http;

/**
 * 业务请求回调：成功时 onSuccess，失败时 onFail（带服务端或本地错误码），两者之后 onCompleted
 */
public interface RequestCallback<T> {

    void onSuccess(T data);

    default void onFail(int code, String msg) {
    }

    default void onCompleted() {
    }
}
