/*
 * Forwards an interstitial load to the host with the request id. It is posted to the UI thread
 * only after the adapter has checked the callback and the activity.
 */
package ads.loader;

public class InterstitialLoadRunnable implements Runnable  {
    public final InterstitialAdapter adapter;

    public InterstitialLoadRunnable(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdLoad(adapter.requestId);
    }
}
