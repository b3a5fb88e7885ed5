/*
 * Carries a splash failure's code and sanitized message to the host's onError on the UI thread,
 * keyed by the adapter's request id. It is posted only after retries are ruled out.
 */
package ads.loader;

public class SplashErrorRunnable implements Runnable {
    public final SplashAdapter adapter;

    public final int code;
    public final String message;

    public SplashErrorRunnable(SplashAdapter adapter, int code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.callback.onError(adapter.requestId, code, message);
    }
}
