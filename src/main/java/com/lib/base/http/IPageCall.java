/*
 * Paging contract: next moves ahead one page and seek jumps to a given page with its context data,
 * each offered as a blocking call or with a Callback.
 */
package com.lib.base.http;

import com.lib.base.http.bean.Response;
import com.lib.base.http.exception.ConvertException;

import java.io.IOException;

public interface IPageCall<T extends Response> {
    int pendingPage();

    int currentPage();

    T next() throws IOException, ConvertException;

    void nextEnqueue();

    void next(Callback<T> callback);

    T seek(int requestPage, String contextData)
            throws IOException, ConvertException;

    void seek(int requestPage, String contextData
            , Callback<T> callback);
}
