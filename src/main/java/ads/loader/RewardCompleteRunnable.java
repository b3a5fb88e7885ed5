/*
 * Forwards reward video completion to the host with the request id. It runs on the UI thread after
 * the adapter's checks.
 */
package ads.loader;

public class RewardCompleteRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public RewardCompleteRunnable(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onVideoComplete(adapter.requestId);
    }
}
