/*
 * Forwards a banner show to the host with the request id. It runs on the UI thread after the
 * adapter's checks.
 */
package ads.loader;

public class NativeShowRunnable implements Runnable {
    public final NativeAdAdapter adapter;

    public NativeShowRunnable(NativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdShow(adapter.requestId);
    }
}
