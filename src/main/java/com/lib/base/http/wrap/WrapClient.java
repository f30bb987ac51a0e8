/*
 * Sends a ProxyRequest over HttpURLConnection and returns the whole response held in memory. The
 * asynchronous execute runs the synchronous one on a cached thread pool. It reports an IOException
 * or a RuntimeException through onFailure, and otherwise calls onResponse with the body. The
 * synchronous path sets timeouts, the method and the headers, writes either a multipart form or
 * the encoded body, then reads the response and disconnects. Because the body is already a byte
 * array, it stays readable after the disconnect, and closing it does nothing.
 */
package com.lib.base.http.wrap;

import android.util.Log;

import androidx.annotation.NonNull;

import com.lib.base.http.ProxyClient;
import com.lib.base.http.ProxyRequest;
import com.lib.base.http.ResponseBody;
import com.lib.base.util.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于 HttpURLConnection 的 ProxyClient。连接遵循系统代理设置（http.proxyHost / http.proxyPort）。
 * 任何状态码都读出返回内容（错误时读 error stream），状态码放在 {@link ResponseHeaders#code()}。
 */
public class WrapClient implements ProxyClient {

    private static final String TAG = "WrapClient";
    /**
     * Milliseconds: up to 15 seconds to connect and up to 30 seconds of waiting between reads.
     */
    private static final int CONNECT_TIMEOUT = 15_000;
    private static final int READ_TIMEOUT = 30_000;

    private final boolean debug;
    /**
     * The cached pool starts a thread for each concurrent request and reuses idle threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public WrapClient(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void execute(@NonNull final ProxyRequest request, @NonNull final InnerResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseBody body;
                try {
                    // The synchronous execute runs on a pool thread, so the callback also runs
                    // there.
                    body = execute(request);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                } catch (RuntimeException e) {
                    // Runtime errors are wrapped, so callers only ever handle IOException.
                    callback.onFailure(new IOException(e));
                    return;
                }
                // Called outside the try, so an exception thrown by the callback is not reported
                // back through onFailure.
                callback.onResponse(body);
            }
        });
    }

    @Override
    public ResponseBody execute(@NonNull ProxyRequest request) throws IOException {
        String url = request.getUrl();
        if (debug) {
            Log.d(TAG, request.getMethod() + " " + url);
        }
        // new URL throws MalformedURLException, which is an IOException, for an unusable address.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // Headers with a null name or value are skipped rather than passed to the
                // connection.
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.isMultipart()) {
                // Multipart writes the parameters directly, files included; getBody would return
                // null for such a request anyway.
                writeMultipart(connection, request.getParams());
            } else {
                String body = request.getBody();
                // A null body, as for GET, means no output stream is opened and the request
                // carries no body.
                if (body != null) {
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getContentType());
                    // Fixed-length mode sends Content-Length without buffering the body. It uses
                    // the byte count, not the character count, because UTF-8 can take several
                    // bytes per character.
                    connection.setFixedLengthStreamingMode(bytes.length);
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(bytes);
                    } finally {
                        IoUtil.closeQuietly(out);
                    }
                }
            }
            // getResponseCode completes the exchange. For codes of 400 and above getInputStream
            // throws, so the error stream is read instead.
            int code = connection.getResponseCode();
            InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
            // The error stream can be null when there is no body, which gives empty content.
            byte[] content = in == null ? new byte[0] : readAll(in);
            if (debug) {
                Log.d(TAG, code + " " + url);
            }
            // Error statuses still return a body, so callers must check headers().code() to tell
            // success from failure.
            return new BytesBody(content, new ResponseHeaders(code, connection.getHeaderFields()));
        } finally {
            // Disconnect runs on success and on failure; the content has already been copied by
            // then.
            connection.disconnect();
        }
    }

    private static void writeMultipart(HttpURLConnection connection, Map<String, Object> params)
            throws IOException {
        // nanoTime makes the boundary differ between requests. The boundary must not occur inside
        // any part.
        String boundary = "----WrapClient" + System.nanoTime();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Entries with a null or empty name or a null value are not written as parts.
                if (entry.getKey() == null || entry.getKey().isEmpty() || value == null) {
                    continue;
                }
                out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
                if (value instanceof File) {
                    File file = (File) value;
                    // File parts are sent as generic binary under the file's own name.
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    InputStream in = new FileInputStream(file);
                    try {
                        // The whole file is read into memory before it is written.
                        out.write(readAll(in));
                    } finally {
                        IoUtil.closeQuietly(in);
                    }
                } else {
                    // Non-file values are written using their string form, produced by
                    // concatenation.
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + value).getBytes(StandardCharsets.UTF_8));
                }
                // Every part ends with CRLF before the next boundary line.
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary carries a trailing -- that ends the form.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    /**
     * Reads to end of stream and always closes the input, so callers need not close it themselves.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    /**
     * 已完整读出的返回内容
     */
    private static final class BytesBody implements ResponseBody {
        private final byte[] content;
        private final ResponseHeaders headers;

        BytesBody(byte[] content, ResponseHeaders headers) {
            this.content = content;
            this.headers = headers;
        }

        @Override
        public InputStream byteStream() {
            // Each call returns a new stream over the same bytes, so the body can be read more
            // than once.
            return new ByteArrayInputStream(content);
        }

        @Override
        public String string() {
            // Always decoded as UTF-8, whatever charset the Content-Type header names.
            return new String(content, StandardCharsets.UTF_8);
        }

        @Override
        public ResponseHeaders headers() {
            return headers;
        }

        /**
         * Nothing to release, because the connection was closed once the content was read.
         */
        @Override
        public void close() {
        }
    }
}
