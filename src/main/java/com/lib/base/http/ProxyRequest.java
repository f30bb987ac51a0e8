/*
 * Pairs an HttpRequest with the parameters for one send and derives what the client writes: the
 * final address, the body and the content type. The public constructor starts with an empty map,
 * and withParams is the way to attach real parameters. Where the parameters end up depends on the
 * method and the flags. For example, GET /a with {id=1} yields /a?id=1, while a form POST keeps /a
 * and sends the body id=1.
 */
package com.lib.base.http;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lib.base.security.SecJob;
import com.lib.base.util.AppInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次要发送的请求：{@link HttpRequest} 加上本次的参数。
 * GET 的参数放在地址上；POST 放在表单里；POSTJSON 的请求体是 JSON 文本，参数放在地址上；
 * Multipart 的参数（含文件）放在 multipart 表单里。
 */
public class ProxyRequest {

    private final HttpRequest request;
    private final Map<String, Object> params;

    public ProxyRequest(@NonNull HttpRequest request) {
        this(request, Collections.<String, Object>emptyMap());
    }

    private ProxyRequest(HttpRequest request, Map<String, Object> params) {
        this.request = request;
        this.params = params;
    }

    /**
     * @return 带上本次参数的新请求；指定了加密盐类型且未标注不加密时，参数整体加密放入 data 字段
     */
    ProxyRequest withParams(Map<String, String> values) {
        // Copied, so replacing the map during encryption never touches the caller's map.
        Map<String, Object> all = new LinkedHashMap<>(values);
        Integer encryptType = request.getEncryptType();
        // Encryption runs only when there is a salt type, no no-encrypt flag and at least one
        // parameter. All text parameters then collapse into one entry; for example {a=1, b=2}
        // becomes {data=<encrypted JSON of a and b>}.
        if (encryptType != null && !request.isParamsNoEncrypt() && !all.isEmpty()) {
            String data = SecJob.encrypt(AppInfo.getContext(), new Gson().toJson(all), encryptType);
            all = new LinkedHashMap<>();
            all.put("data", data);
        }
        // Files are added after encryption, so they never go into the encrypted JSON and stay
        // available to the multipart writer.
        for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
            if (entry.getValue() instanceof File) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        return new ProxyRequest(request, all);
    }

    public HttpRequest getHttpRequest() {
        return request;
    }

    public String getMethod() {
        return request.getMethod();
    }

    public Map<String, String> getHeaders() {
        return request.getHeaders();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isMultipart() {
        return request.isMultipart();
    }

    /**
     * @return 最终请求地址，GET 与 POSTJSON 时带上参数
     */
    public String getUrl() {
        String url = request.getUrl();
        // A form POST carries its parameters in the body, so the address is returned unchanged.
        if (HttpRequest.METHOD_POST.equals(request.getMethod()) && !request.isJson()) {
            return url;
        }
        String query = encodeParams();
        if (query.isEmpty()) {
            return url;
        }
        // Uses & when the address already has a query; for example /a?x=1 plus id=2 gives
        // /a?x=1&id=2.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * @return 请求体，GET 与 Multipart 时为 null（Multipart 由客户端按 getParams 写出）
     */
    public String getBody() {
        // A null result tells the client to write no body.
        if (!HttpRequest.METHOD_POST.equals(request.getMethod()) || request.isMultipart()) {
            return null;
        }
        if (request.isJson()) {
            // A POSTJSON request without a JSON body sends an empty body rather than none.
            return request.getJsonBody() == null ? "" : request.getJsonBody();
        }
        return encodeParams();
    }

    public String getContentType() {
        if (request.isJson()) {
            return "application/json; charset=utf-8";
        }
        return "application/x-www-form-urlencoded; charset=utf-8";
    }

    private String encodeParams() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Entries with null or empty keys, null values or file values are dropped. An
            // encrypted request therefore encodes only data=....
            if (entry.getKey() == null || entry.getKey().isEmpty()
                    || entry.getValue() == null || entry.getValue() instanceof File) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=')
                    .append(encode(String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            // URLEncoder applies form encoding, so a space becomes +. UTF-8 is always supported,
            // so in practice the fallback branch is not reached.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
