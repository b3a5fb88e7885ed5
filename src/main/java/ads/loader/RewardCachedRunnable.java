/*
 * Forwards the reward video cached event to the host with the request id. It runs on the UI thread
 * after the adapter's checks.
 */
package ads.loader;

public class RewardCachedRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public RewardCachedRunnable(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onVideoCached(adapter.requestId);
    }
}
