/*
 * Forwards a reward ad show to the host with the request id. It runs on the UI thread after the
 * adapter's checks.
 */
package ads.loader;

public class RewardShowRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public RewardShowRunnable(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdShow(adapter.requestId);
    }
}
