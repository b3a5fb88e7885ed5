/*
 * Carries an interstitial error's code and already-sanitized message to the host's onError on the
 * UI thread, keyed by the adapter's request id. It is posted only when the callback is non-null.
 */
package ads.loader;

public class InterstitialErrorRunnable implements Runnable {
    public final InterstitialAdapter adapter;

    public final int code;
    public final String message;

    public InterstitialErrorRunnable(InterstitialAdapter adapter, int code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.callback.onError(adapter.requestId, code, message);
    }
}
