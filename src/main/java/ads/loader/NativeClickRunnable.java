/*
 * Forwards a banner click to the host with the request id. It runs on the UI thread after the
 * adapter's checks.
 */
package ads.loader;

public class NativeClickRunnable implements Runnable {
    public final NativeAdAdapter adapter;

    public NativeClickRunnable(NativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdClick(adapter.requestId);
    }
}
