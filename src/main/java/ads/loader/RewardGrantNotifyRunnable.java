/*
 * Second step of reward delivery. RewardGrantRunnable posts this to the UI thread, and it calls
 * the host's onReward with the request id.
 */
package ads.loader;

public class RewardGrantNotifyRunnable implements Runnable {
    public final RewardGrantRunnable grant;

    public RewardGrantNotifyRunnable(RewardGrantRunnable grant) {
        this.grant = grant;
    }

    @Override
    public void run() {
        grant.adapter.callback.onReward(grant.adapter.requestId);
    }
}
