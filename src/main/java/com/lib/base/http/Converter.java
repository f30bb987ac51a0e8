/*
 * Turns a ResponseBody into an object of the given Type, or throws ConvertException.
 */
package com.lib.base.http;

import com.lib.base.http.exception.ConvertException;

import java.lang.reflect.Type;

public interface Converter {
    <T> T convert(ResponseBody body, Type type) throws ConvertException;
}
