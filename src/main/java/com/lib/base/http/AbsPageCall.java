/*
 * Paged call built on ProxyCall that tracks the page to request and the page last received, and
 * adds them to the request parameters. Each converted response refreshes nowPage, contextData and
 * pageBean from the body's page info, so next asks for nowPage + 1 and hasMore follows the latest
 * response. The blocking next and seek call execute, while their callback forms enqueue.
 */
package com.lib.base.http;

import androidx.annotation.NonNull;

import com.lib.base.http.bean.AbsPageListResponse;
import com.lib.base.http.bean.PageBean;
import com.lib.base.http.bean.PageListBean;
import com.lib.base.http.exception.ConvertException;

import java.io.IOException;
import java.util.Map;

public class AbsPageCall<P extends PageListBean<?>> extends ProxyCall<AbsPageListResponse<P>>
implements IPageCall<AbsPageListResponse<P>> {

    private int requestPage;
    private int nowPage;
    private String contextData;
    private PageBean pageBean;
    private Callback<AbsPageListResponse<P>> cb;

    private void nextPage() {
        // The next page comes from the last page received, not the last one requested. After a
        // response with nowPage 3 it is 4, and before any response it is 1.
        requestPage = nowPage + 1;
    }

    private void setRequestPage(int requestPage) {
        this.requestPage = requestPage;
    }

    public void setContextData(String contextData) {
        this.contextData = contextData;
    }

    @Override
    protected AbsPageListResponse<P> convertBody(ResponseBody body)
    throws ConvertException {
        AbsPageListResponse<P> response = super.convertBody(body);
        PageListBean<?> pageListBean = response.getData();
        if (pageListBean != null) {
            PageBean pageBean = pageListBean.getPage();
            if (pageBean != null) {
                this.pageBean = pageBean;
                this.nowPage = pageBean.getNowPage();
                // Only when the body carries page info does the server's contextData replace any
                // value set by setContextData. The next request then sends it.
                this.contextData = pageBean.getContextData();
            }
        }
        return response;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        super.addParams(params);
        // requestPage starts at 0, so a plain execute or enqueue sends neither page nor
        // contextData. Both are sent only after next or seek sets a positive page.
        if (requestPage > 0) {
            params.put("page", requestPage + "");
            params.put("contextData", contextData);
        }
    }

    public boolean hasMore() {
        return pageBean != null && pageBean.hasMore();
    }

    @Override
    public int pendingPage() {
        return Math.max(requestPage, 1);
    }

    @Override
    public int currentPage() {
        return Math.max(nowPage, 1);
    }

    @Override
    public AbsPageListResponse<P> next()
            throws IOException, ConvertException {
        nextPage();
        return execute();
    }

    @Override
    public AbsPageListResponse<P> seek(int requestPage, String contextData)
            throws IOException, ConvertException {
        setRequestPage(requestPage);
        setContextData(contextData);
        return execute();
    }

    @Override
    public void enqueue(@NonNull Callback<AbsPageListResponse<P>> callback) {
        cb = callback;
        super.enqueue(callback);
    }

    @Override
    public void nextEnqueue() {
        if (cb != null) {
            next(cb);
        }
    }

    @Override
    public void next(Callback<AbsPageListResponse<P>> callback) {
        nextPage();
        // super.enqueue leaves the stored callback unchanged, while seek goes through this.enqueue
        // and replaces it, which changes what nextEnqueue uses.
        super.enqueue(callback);
    }

    @Override
    public void seek(int requestPage, String contextData
            , Callback<AbsPageListResponse<P>> callback) {
        setRequestPage(requestPage);
        setContextData(contextData);
        this.enqueue(callback);
    }
}
