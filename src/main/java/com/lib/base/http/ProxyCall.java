/*
 * Executes a prepared request through the client from ClientProvider, either synchronously or with
 * a background callback, and converts the body with the request's converter. Each execution
 * rebuilds the parameters from the HttpRequest through addParams, wraps them in a new ProxyRequest
 * and stores that in lastRequest, so getParams and getUrl report what was last sent. initialize
 * must come before every other method, because request is dereferenced without a check.
 */
package com.lib.base.http;

import androidx.annotation.NonNull;

import com.lib.base.http.exception.ConvertException;
import com.lib.base.http.wrap.InnerResponseCallback;
import com.lib.base.thread.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ServiceFactory 返回的 Call：每次执行都重新收集参数（{@link #addParams}），经 ProxyClient 发送，
 * 再由转换器把返回内容转成接口声明的类型（{@link #convertBody}）。异步回调在主线程。
 */
public class ProxyCall<T> implements Call<T> {

    private ProxyRequest request;
    /**
     * Written by every prepare and read by getParams and getUrl. Because it is volatile, the
     * latest write is visible across threads.
     */
    private volatile ProxyRequest lastRequest;

    @Override
    public Call<T> initialize(ProxyRequest request) {
        this.request = request;
        return this;
    }

    @Override
    public T execute() throws IOException, ConvertException {
        ProxyRequest sending = prepare();
        ResponseBody body = ClientProvider.getClient().execute(sending);
        // The body is closed even when the conversion throws.
        try {
            return convertBody(body);
        } finally {
            body.close();
        }
    }

    @Override
    public void enqueue(@NonNull final Callback<T> cb) {
        final ProxyRequest sending;
        try {
            // A RuntimeException while preparing is reported through the callback via
            // ThreadUtils.post, like every other outcome, instead of being thrown to the caller.
            sending = prepare();
        } catch (RuntimeException e) {
            ThreadUtils.post(() -> cb.onFailure(ProxyCall.this, e));
            return;
        }
        ClientProvider.getClient().execute(sending, new InnerResponseCallback() {
            @Override
            public void onResponse(ResponseBody body) {
                try {
                    final T result = convertBody(body);
                    ThreadUtils.post(() -> cb.onResponse(ProxyCall.this, result));
                } catch (final Exception e) {
                    ThreadUtils.post(() -> cb.onFailure(ProxyCall.this, e));
                } finally {
                    body.close();
                }
            }

            @Override
            public void onFailure(final IOException e) {
                ThreadUtils.post(() -> cb.onFailure(ProxyCall.this, e));
            }
        });
    }

    /**
     * @return 最近一次发送的参数
     */
    @Override
    public Map<String, String> getParams() {
        ProxyRequest last = lastRequest;
        if (last == null) {
            return Collections.emptyMap();
        }
        // Returns a fresh copy. File values are left out, and every other value, including the
        // encrypted data field, is turned into text.
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : last.getParams().entrySet()) {
            if (!(entry.getValue() instanceof File)) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    /**
     * @return 最近一次发送的地址；尚未发送时为不带参数的地址
     */
    @Override
    public String getUrl() {
        ProxyRequest last = lastRequest;
        // Before the first send, this falls back to the base address without parameters.
        return last != null ? last.getUrl() : request.getHttpRequest().getUrl();
    }

    private ProxyRequest prepare() {
        // A new map on every call, so additions made by subclasses never pile up across repeated
        // executions.
        Map<String, String> params = new LinkedHashMap<>();
        addParams(params);
        ProxyRequest sending = request.withParams(params);
        lastRequest = sending;
        return sending;
    }

    /**
     * 收集本次请求的参数：接口参数，非外部接口再加公共参数。子类可追加（如分页参数）。
     */
    protected void addParams(Map<String, String> params) {
        HttpRequest httpRequest = request.getHttpRequest();
        for (Map.Entry<String, Object> entry : httpRequest.getParams().entrySet()) {
            Object value = entry.getValue();
            // Null and File values are skipped here. Files are added back by
            // ProxyRequest.withParams, after any encryption.
            if (value != null && !(value instanceof File)) {
                params.put(entry.getKey(), String.valueOf(value));
            }
        }
        // Common parameters are added after the interface parameters, so a common key overrides an
        // interface parameter with the same name.
        if (!httpRequest.isExternal()) {
            params.putAll(CommonParams.getAppParams());
            params.putAll(CommonParams.getDeviceParams());
        }
    }

    /**
     * 把返回内容转换为接口声明的返回类型
     */
    protected T convertBody(ResponseBody body) throws ConvertException {
        HttpRequest httpRequest = request.getHttpRequest();
        // When the request came through ServiceMethod, the converter is not null, because it
        // installs a GsonConverter when none was given.
        return httpRequest.getConverter().convert(body, httpRequest.getResponseType());
    }
}
