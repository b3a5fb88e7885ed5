package ads.loader;

import sdk.util.ActivityState;

/**
 * Grants a reward. It runs directly from onReward when verification is off, or from
 * RewardRequestCallback after the server accepts the report. It posts the host notification to the
 * UI thread only when there is a callback and the activity is alive.
 */
public class RewardGrantRunnable implements Runnable {
    public final RewardVideoAdapter adapter;

    public RewardGrantRunnable(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (null != adapter.callback && ActivityState.isAlive(adapter.activity)) {
            adapter.activity.runOnUiThread(new RewardGrantNotifyRunnable(this));
        }
    }
}
