/*
 * Forwards a banner close to the host with the request id. It runs on the UI thread after the
 * adapter's checks.
 */
package ads.loader;

public class NativeCloseRunnable implements Runnable {
    public final NativeAdAdapter adapter;

    public NativeCloseRunnable(NativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdClose(adapter.requestId);
    }
}
