/*
 * Forwards an interstitial close to the host with the request id. It is posted to the UI thread
 * after the adapter's callback and activity checks.
 */
package ads.loader;

public class InterstitialCloseRunnable implements Runnable {
    public final InterstitialAdapter adapter;

    public InterstitialCloseRunnable(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdClose(adapter.requestId);
    }
}
