/*
 * Holds one immutable request description built by RequestBuilder: method, address, flags,
 * headers, parameters, JSON body, salt type, converter and response type. The builder's setters
 * are filled as the interface method's annotations and arguments are applied. build() copies every
 * field into a new HttpRequest, and only at that point is the address resolved against the
 * environment root. The maps are handed over by reference, so each request built from a builder
 * shares its headers and params with that builder and with any later build.
 */
package com.lib.base.http;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 由接口方法及其参数构造出的请求描述：方法、地址、请求头、参数、JSON 请求体、转换器
 */
public class HttpRequest {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    private final String method;
    private final String url;
    private final boolean json;
    private final boolean multipart;
    private final boolean external;
    private final boolean paramsNoEncrypt;
    private final Map<String, String> headers;
    private final Map<String, Object> params;
    private final String jsonBody;
    private final Integer encryptType;
    private final Converter converter;
    private final Type responseType;

    private HttpRequest(RequestBuilder builder) {
        this.method = builder.method;
        this.json = builder.json;
        this.multipart = builder.multipart;
        this.external = builder.external;
        this.paramsNoEncrypt = builder.paramsNoEncrypt;
        this.headers = builder.headers;
        this.params = builder.params;
        this.jsonBody = builder.jsonBody;
        this.encryptType = builder.encryptType;
        this.converter = builder.converter;
        this.responseType = builder.responseType;
        // A full http address is kept as it is. Anything else is treated as a path and appended to
        // the root chosen by the https flag; for example "user/info" becomes buildBaseUrl(https) +
        // "user/info".
        if (BaseUrlConfig.isHttpUrl(builder.url)) {
            this.url = builder.url;
        } else {
            // A null address contributes an empty path, which leaves just the root.
            String path = builder.url == null ? "" : builder.url;
            this.url = BaseUrlConfig.buildBaseUrl(builder.https) + path;
        }
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public boolean isJson() {
        return json;
    }

    public boolean isMultipart() {
        return multipart;
    }

    /**
     * @return 外部接口，不带公共参数
     */
    public boolean isExternal() {
        return external;
    }

    public boolean isParamsNoEncrypt() {
        return paramsNoEncrypt;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    /**
     * @return 参数加密使用的盐类型，未指定时为 null
     */
    public Integer getEncryptType() {
        return encryptType;
    }

    public Converter getConverter() {
        return converter;
    }

    public Type getResponseType() {
        return responseType;
    }

    /**
     * 请求构造器，{@link ParameterHandler} 把方法参数应用到这里
     */
    public static class RequestBuilder {
        /**
         * Stays GET unless setMethod is called.
         */
        private String method = METHOD_GET;
        private String url;
        /**
         * Only matters when url is not already a full http address.
         */
        private boolean https;
        private boolean json;
        private boolean multipart;
        private boolean external;
        private boolean paramsNoEncrypt;
        /**
         * LinkedHashMap keeps insertion order, so headers and parameters are later written in the
         * order they were added. Later puts with the same key replace earlier ones.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, Object> params = new LinkedHashMap<>();
        private String jsonBody;
        private Integer encryptType;
        private Converter converter;
        private Type responseType;

        /**
         * These setters are package-private, so only code in this package sets the
         * annotation-derived fields. Each one returns the builder for chaining.
         */
        RequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        RequestBuilder setJson(boolean json) {
            this.json = json;
            return this;
        }

        RequestBuilder setMultipart(boolean multipart) {
            this.multipart = multipart;
            return this;
        }

        RequestBuilder setExternal(boolean external) {
            this.external = external;
            return this;
        }

        RequestBuilder setParamsNoEncrypt(boolean paramsNoEncrypt) {
            this.paramsNoEncrypt = paramsNoEncrypt;
            return this;
        }

        RequestBuilder setResponseType(Type responseType) {
            this.responseType = responseType;
            return this;
        }

        /**
         * 接口地址：完整的 http 地址，或拼在当前环境根地址后的路径
         */
        public void setUrl(String url) {
            // The field is simply overwritten, so the last call decides the address.
            this.url = url;
        }

        public void setHeaders(Map<String, String> headers) {
            // A null map is ignored, and names already present are replaced.
            if (headers != null) {
                this.headers.putAll(headers);
            }
        }

        public void setQueryMap(Map<String, String> queryMap) {
            if (queryMap != null) {
                // Query-map entries share one map with single values, so a later addValue with the
                // same name replaces them, and the other way round.
                this.params.putAll(queryMap);
            }
        }

        public void addValue(String name, Object value) {
            // A null value is stored as it is. ProxyCall.addParams later drops null and File
            // values when it builds the text parameters.
            params.put(name, value);
        }

        /**
         * JSON 请求体
         */
        public void setString(String value) {
            this.jsonBody = value;
        }

        /**
         * 是否使用 https 根地址
         */
        public void setBoolean(boolean https) {
            this.https = https;
        }

        /**
         * 参数加密的盐类型
         */
        public void setInteger(Integer encryptType) {
            this.encryptType = encryptType;
        }

        public void setConverter(Converter converter) {
            this.converter = converter;
        }

        public HttpRequest build() {
            // Each call makes a new request. ServiceMethod calls this twice when it has to add a
            // default converter, and both results share this builder's maps.
            return new HttpRequest(this);
        }
    }
}
