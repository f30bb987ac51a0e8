package com.lib.base.http.bean;

import com.lib.base.annotation.NotProguard;

/**
 * data 为 {@link SpecialBean} 的返回结构
 */
@NotProguard
public class SpecialResponse<T, B, TO> extends Response<SpecialBean<T, B, TO>> {
}
