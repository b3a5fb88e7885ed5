/*
 * Carries the final reward failure's code and sanitized message to the host's onError on the UI
 * thread. It is posted only after retries are used up.
 */
package ads.loader;

public class RewardErrorRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public final int code;
    public final String message;

    public RewardErrorRunnable(RewardVideoAdapter adapter, int code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.callback.onError(adapter.requestId, code, message);
    }
}
