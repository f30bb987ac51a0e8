/*
 * Sends a ProxyRequest, either blocking until a ResponseBody returns or delivering the result to
 * an InnerResponseCallback.
 */
package com.lib.base.http;

import androidx.annotation.NonNull;

import com.lib.base.http.wrap.InnerResponseCallback;

import java.io.IOException;

public interface ProxyClient {
    void execute(@NonNull ProxyRequest request, @NonNull InnerResponseCallback callback);

    ResponseBody execute(@NonNull ProxyRequest request) throws IOException;
}
