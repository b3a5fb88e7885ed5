/*
 * Carries a banner error's code and sanitized message to the host's onError on the UI thread,
 * keyed by request id. It is posted only after the adapter's checks.
 */
package ads.loader;

public class NativeErrorRunnable implements Runnable {
    public final NativeAdAdapter adapter;

    public final int code;
    public final String message;

    public NativeErrorRunnable(NativeAdAdapter adapter, int code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.callback.onError(adapter.requestId, code, message);
    }
}
