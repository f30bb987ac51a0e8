/*
 * Marks a service-method parameter whose value replaces the request address; runtime retention
 * lets reflection read it during calls.
 */
package com.lib.base.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义接口请求地址url
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface URL {
    String value() default "";
}
