/*
 * WrapClient calls exactly one of these per request, on its executor thread.
 */
package com.lib.base.http.wrap;

import com.lib.base.http.ResponseBody;

import java.io.IOException;

/**
 * ProxyClient 异步发送的结果，在后台线程回调
 */
public interface InnerResponseCallback {

    void onResponse(ResponseBody body);

    void onFailure(IOException e);
}
