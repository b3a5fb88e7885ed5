/*
 * Forwards an interstitial show to the host with the request id. It is posted to the UI thread
 * after the adapter's callback and activity checks.
 */
package ads.loader;

public class InterstitialShowRunnable implements Runnable {
    public final InterstitialAdapter adapter;

    public InterstitialShowRunnable(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdShow(adapter.requestId);
    }
}
