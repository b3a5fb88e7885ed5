/*
 * Delivers the reward ad close to the host at most once. RewardRequestCallback can also deliver
 * it, and both paths coordinate through closeNotified.
 */
package ads.loader;

public class RewardCloseRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public RewardCloseRunnable(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // 校验应答可能已在主线程补发过关闭回调
        if (!adapter.closeNotified) {
            adapter.callback.onAdClose(adapter.requestId);
        }
        // The flag is set even when the close was skipped, so later paths see the close as
        // handled.
        adapter.closeNotified = true;
    }
}
