/*
 * Forwards a reward ad click to the host with the request id. It runs on the UI thread after the
 * adapter's checks.
 */
package ads.loader;

public class RewardClickRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public RewardClickRunnable(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdClick(adapter.requestId);
    }
}
