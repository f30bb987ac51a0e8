/*
 * Holds the status code and header map of a finished response. A null map is replaced by an empty
 * one, so lookups need no null check.
 */
package com.lib.base.http.wrap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 返回的状态码与响应头
 */
public class ResponseHeaders {

    private final int code;
    private final Map<String, List<String>> headers;

    public ResponseHeaders(int code, Map<String, List<String>> headers) {
        this.code = code;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
    }

    public int code() {
        return code;
    }

    /**
     * @return 该响应头的第一个值，名称不区分大小写；没有时为 null
     */
    public String get(String name) {
        // A linear scan with a case-insensitive match. HttpURLConnection stores the status line
        // under a null key, which is skipped here. A header with several values, such as
        // Set-Cookie, gives only its first value.
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)
                    && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
