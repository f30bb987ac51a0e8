package com.lib.base.http.bean;

import com.lib.base.annotation.NotProguard;

/**
 * data 为分页列表的返回结构
 */
@NotProguard
public class AbsPageListResponse<P extends PageListBean<?>> extends Response<P> {
}
