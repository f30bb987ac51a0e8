/*
 * Each handler takes one argument of an interface method call and writes it into the request
 * builder through the matching setter, letting service methods pass the URL, headers, query, named
 * values, body text, flags and converter as parameters.
 */
package com.lib.base.http;

import java.util.Map;

/**
 * 用于把接口方法的参数应用到请求构造器上
 */
abstract class ParameterHandler<T> {

    /**
     * 请求构造调用方法
     * @param builder
     * @param value   T：目标转换类型
     */
    abstract void apply(HttpRequest.RequestBuilder builder, T value);

    /**
     * 自定义请求参数, {@link URL}
     */
    static class UrlHandler extends ParameterHandler<String> {
        @Override
        void apply(HttpRequest.RequestBuilder builder, String url) {
            // Replaces the request address with the argument's value.
            builder.setUrl(url);
        }
    }

    /**
     * Map<String,String> :Map的伴生类设置类参数
     */
    static class HeaderMapHandler extends ParameterHandler<Map<String, String>> {
        @Override
        void apply(HttpRequest.RequestBuilder builder, Map<String, String> value) {
            // The whole map is handed over as the request headers.
            builder.setHeaders(value);
        }
    }

    /**
     * Map<String,String> :Map的伴生类设置类参数
     */
    static final class QueryMapHandler extends ParameterHandler<Map<String, String>> {
        @Override
        void apply(HttpRequest.RequestBuilder builder, Map<String, String> value) {
            // The whole map is handed over as the query parameters.
            builder.setQueryMap(value);
        }
    }

    /**
     * Binds a fixed parameter name, given when the handler is created, to each call's argument.
     */
    static final class NamedValueHandler<T> extends ParameterHandler<T> {
        private String name;

        public NamedValueHandler(String name) {
            this.name = name;
        }

        @Override
        void apply(HttpRequest.RequestBuilder builder, T argument) {
            // A null argument adds nothing, so optional parameters can simply be passed as null.
            if (argument != null) {
                builder.addValue(name, argument);
            }
        }
    }

    /**
     * string 类型
     */
    static class StringHandler extends ParameterHandler<String> {
        public StringHandler() {
        }

        @Override
        void apply(HttpRequest.RequestBuilder builder, String value) {
            builder.setString(value);
        }
    }

    /**
     * Boolean 类型
     */
    static class BooleanHandler extends ParameterHandler<Boolean> {
        @Override
        void apply(HttpRequest.RequestBuilder builder, Boolean value) {
            // A null Boolean counts as false instead of failing on unboxing.
            builder.setBoolean(value != null && value);
        }
    }

    /**
     * int 类型
     */
    static class IntegerHandler extends ParameterHandler<Integer> {
        @Override
        void apply(HttpRequest.RequestBuilder builder, Integer argument) {
            // The Integer is passed through as is, null included.
            builder.setInteger(argument);
        }
    }

    /**
     * 自定义转换器
     */
    static class ConverterHandler extends ParameterHandler<Converter> {
        public ConverterHandler() {
        }

        @Override
        void apply(HttpRequest.RequestBuilder builder, Converter converter) {
            // Lets a single call choose its own converter in place of the default.
            builder.setConverter(converter);
        }
    }
}
