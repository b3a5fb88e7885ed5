package ads.loader;

public class RewardLoadRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public RewardLoadRunnable(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.callback.onAdLoad(adapter.requestId);
    }
}
