/*
 * Forwards an interstitial click to the host with the request id. It is posted to the UI thread
 * only after the adapter has checked the callback and the activity.
 */
package ads.loader;

public class InterstitialClickRunnable implements Runnable {
    public final InterstitialAdapter adapter;

    public InterstitialClickRunnable(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdClick(adapter.requestId);
    }
}
