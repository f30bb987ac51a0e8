/*
 * Request call contract: initialize it with a ProxyRequest, then run it with execute or with
 * enqueue and a Callback.
 */
package com.lib.base.http;

import androidx.annotation.NonNull;

import com.lib.base.http.exception.ConvertException;

import java.io.IOException;
import java.util.Map;

public interface Call<T> {
    Call<T> initialize(ProxyRequest request);

    T execute() throws IOException, ConvertException;

    void enqueue(@NonNull Callback<T> cb);

    Map<String, String> getParams();

    String getUrl();
}
