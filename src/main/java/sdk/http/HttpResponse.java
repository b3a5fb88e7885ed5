/*
 * Immutable pair of an HTTP status and a parsed body. isSuccessful accepts only 200 to 299, so a
 * redirect counts as failure just like an error status.
 */
package sdk.http;

/**
 * 请求应答：状态码和解析后的应答体
 */
public class HttpResponse<T> {
    public final int status;
    public final T body;

    public HttpResponse(int status, T body) {
        this.status = status;
        this.body = body;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public int getStatus() {
        return status;
    }

    public T getBody() {
        return body;
    }
}
