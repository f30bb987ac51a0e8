/*
 * Response payload that can be read as a byte stream or as a string, with its headers and a close
 * method.
 */
package com.lib.base.http;

import com.lib.base.http.wrap.ResponseHeaders;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseBody {
    InputStream byteStream();

    String string() throws IOException;

    ResponseHeaders headers();

    void close();
}
