/*
 * Handle returned for a posted request, holding its tag and its final URL with the query
 * parameters applied; canceled is volatile so other threads read its latest value.
 */
package sdk.http;

/**
 * 已发出的请求
 */
public class HttpRequest {
    public final Object tag;
    public final String url;
    public volatile boolean canceled;

    public HttpRequest(Object tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
