/*
 * Carries either a cause or a message. The raw response text is attached afterwards through
 * setResponse.
 */
package com.lib.base.http.exception;

/**
 * 返回内容无法转换为目标类型；response 为原始返回文本（可能为空）
 */
public class ConvertException extends Exception {

    private String response;

    public ConvertException(Throwable cause) {
        super(cause);
    }

    public ConvertException(String message) {
        super(message);
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
