/*
 * Extends a call with paging: each converted response records the page number and an opaque
 * context string, and the next request sends the following page with that context. Requests made
 * before any page is chosen send no paging fields. next, seek and executeAt set the page to
 * request before delegating to the normal enqueue or execute.
 */
package com.lib.base.http;

import androidx.annotation.NonNull;

import com.lib.base.http.bean.PageBean;
import com.lib.base.http.bean.SpecialBean;
import com.lib.base.http.bean.SpecialResponse;
import com.lib.base.http.exception.ConvertException;

import java.io.IOException;
import java.util.Map;

/**
 * 每请求一次，都会存在前一次、下一次、这一次
 */
public class SpecialCall<T, B, TO> extends ProxyCall<SpecialResponse<T, B, TO>> {
    private String contextData;
    private Callback<SpecialResponse<T, B, TO>> lastCallback;
    private int requestPage;
    private int lastPage;

    /*增加下一页*/
    private void advancePage() {
        // With lastPage still 0 this asks for page 1; after a response with nowPage 2 it asks for
        // page 3.
        requestPage = lastPage + 1;
    }

    private void setRequestPage(int page) {
        requestPage = page;
    }

    @Override
    protected void addParams(Map<String, String> formBody) {
        super.addParams(formBody);
        //需要翻页
        if (requestPage > 0) {
            formBody.put("page", requestPage + "");
            formBody.put("contextData", contextData);
        }
    }

    /**
     * @return 返回最后一次请求的页码，即如果不是第一次请求，返回的页码代表着上一页
     */
    public int currentPage() {
        // Returns 1 before any paged response has arrived.
        return Math.max(lastPage, 1);
    }


    @Override
    public void enqueue(@NonNull Callback<SpecialResponse<T, B, TO>> callback) {
        // Remembered so that nextEnqueue can fetch the following page with the same callback.
        lastCallback = callback;
        super.enqueue(callback);
    }

    @Override
    protected SpecialResponse<T, B, TO> convertBody(ResponseBody body) throws ConvertException {
        SpecialResponse<T, B, TO> response = super.convertBody(body);
        SpecialBean<T, B, TO> bean = response.getData();
        if (bean == null) {
            return response;
        }
        PageBean page = bean.getPage();
        if (page == null) {
            return response;
        }
        // Updated only when the response includes page data; otherwise the previous page and
        // context are kept.
        lastPage = page.getNowPage();
        contextData = page.getContextData();
        return response;
    }

    /**
     * 同步请求下一页
     */
    public SpecialResponse<T, B, TO> executeNextPage() throws IOException, ConvertException {
        advancePage();
        return super.execute();
    }

    /**
     * 请求指定页
     */
    public SpecialResponse<T, B, TO> executeAt(int page, String contextData) throws IOException, ConvertException {
        setRequestPage(page);
        setContextData(contextData);
        return execute();
    }

    public void setContextData(String contextData) {
        this.contextData = contextData;
    }

    /**
     * 异步请求下一页
     */
    public void next(Callback<SpecialResponse<T, B, TO>> callback) {
        advancePage();
        // Calls the parent directly, so the remembered callback is not replaced.
        super.enqueue(callback);
    }

    public void nextEnqueue() {
        if (null != lastCallback){
            next(lastCallback);
        }
    }

    /**
     * @return 获取下一次将请求的页码
     */
    public int pendingPage() {
        return Math.max(requestPage, 1);
    }

    public void seek(int page,String contextData, Callback<SpecialResponse<T, B, TO>> callback) {
        setRequestPage(page);
        setContextData(contextData);
        enqueue(callback);
    }
}
