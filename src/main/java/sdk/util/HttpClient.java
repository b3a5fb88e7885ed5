/*
 * Minimal HTTP POST client built on HttpURLConnection. post builds the final URL with its query
 * parameters on the caller's thread, returns a request handle at once and runs the send on one
 * background thread. The reply body, parsed with Gson into the callback's type, goes back through
 * the callback's Handler, so it arrives on the looper that callback chose. Requests run one at a
 * time in submission order, so one slow call delays every call after it.
 */
package sdk.util;

import android.net.Uri;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.http.HttpCallback;
import sdk.http.HttpRequest;
import sdk.http.HttpResponse;

/**
 * HTTP 客户端：在后台线程发请求，结果交给回调
 */
public class HttpClient {
    public static final HttpClient INSTANCE = new HttpClient();

    /** 单线程依次发送，事件按发生顺序到达服务端 */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Shared with ConfigManager, which turns request bodies into JSON with it.
     */
    public final Gson gson = new Gson();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * 发送 POST 请求，params 拼到 url 上，callback 可为 null
     */
    public <T> HttpRequest post(Object tag, String url, Map<String, String> headers, Map<String, String> params,
                                final byte[] body, final String contentType, final HttpCallback<T> callback) {
        // Uri.Builder encodes each parameter and appends it after any query already in the URL.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (null != params) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        final HttpRequest request = new HttpRequest(tag, builder.build().toString());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                    // Connecting and reading may each take up to ten seconds, so a stalled server
                    // can hold the single worker for about twenty seconds before the next request
                    // starts.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    if (null != contentType && !contentType.isEmpty()) {
                        conn.setRequestProperty("Content-Type", contentType);
                    }
                    if (null != headers) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            conn.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    try (OutputStream out = conn.getOutputStream()) {
                        // A null body sends an empty payload, because the output stream is always
                        // opened for a POST with doOutput set.
                        out.write(null == body ? new byte[0] : body);
                    }
                    int status = conn.getResponseCode();
                    // Statuses of 400 and above are read from the error stream, which may be null,
                    // and then the body stays empty.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    if (null != in) {
                        try (InputStream stream = in) {
                            stream.transferTo(text);
                        }
                    }
                    conn.disconnect();
                    // Posts without a callback stop here, after the response has been read.
                    if (null == callback) {
                        return;
                    }
                    // Only 2xx bodies are parsed, and every other status gives a null body.
                    // Example: a 204 with empty text also ends with a null body, because Gson
                    // returns null for empty input.
                    T parsed = status / 100 == 2 ? gson.<T>fromJson(text.toString("UTF-8"), callback.type) : null;
                    final HttpResponse<T> response = new HttpResponse<>(status, parsed);
                    callback.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(request, response);
                        }
                    });
                } catch (final Throwable e) {
                    // Any throwable, whether an I/O, parse or URL error, goes to onFailure on the
                    // callback's looper; without a callback it is dropped.
                    if (null != callback) {
                        callback.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(request, e);
                            }
                        });
                    }
                }
            }
        });
        // Returned before the request runs, so it says nothing about whether the send succeeds.
        return request;
    }
}
