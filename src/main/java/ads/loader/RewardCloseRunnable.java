package ads.loader;

public class RewardCloseRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public RewardCloseRunnable(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdClose(adapter.requestId);
        adapter.closeNotified = true;
    }
}
