/*
 * Covers rewarded video. The reward follows only when the server accepts the encrypted report, and
 * a refused verification still closes. Repeated or stalled requests are turned away, and a
 * refusing source is loaded a second time. playAndClose is the shared sequence: it loads, waits
 * for the first three callbacks, lets the placeholder's play time pass and dismisses the dialog.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adnetwork.PlaceholderAdLoader;
import sdk.core.ConfigManager;
import sdk.model.AppConfig;

public class RewardTest extends SdkTestBase {

    public void playAndClose(Activity activity) {
        manager.loadRewardVideo(activity, "reward_main", false, new Callbacks(calls));
        // The first three callbacks are onAdLoad, onVideoCached and onAdShow, all from one posted
        // block, so playback has been scheduled when this returns.
        waitFor(() -> calls.size() == 3);
        // Advancing PLAY_MS runs onVideoComplete and the network's reward; dismissing afterwards
        // cancels nothing left and gives onAdClose.
        advance(PlaceholderAdLoader.PLAY_MS);
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void rewardIsGrantedAfterServerVerifies() {
        playAndClose(initDemo());
        // onReward is expected only after the server's verification answer, which arrives from
        // another thread, so the test waits for all six calls.
        waitFor(() -> calls.size() == 6);
        assertEquals("[onAdLoad, onVideoCached, onAdShow, onVideoComplete, onReward, onAdClose]", calls.toString());
        JsonObject report = server.rewards.get(0);
        assertEquals("demo-key", report.get("appKey").getAsString());
        assertEquals("reward_main", report.get("placementId").getAsString());
        assertEquals("rv-a1", report.get("sourceId").getAsString());
    }

    @Test
    public void refusedVerificationGrantsNothingButStillCloses() {
        // The wrong appKey matches no config file on the server, so verification answers with a
        // nonzero code and no onReward is expected.
        manager.initSdk(app, config("demo-app", "wrong-key"), null);
        waitFor(() -> manager.loadState == 2);
        playAndClose(Robolectric.setupActivity(Activity.class));
        // The report is still recorded by the server even though it fails verification.
        waitFor(() -> calls.size() == 5 && server.rewards.size() == 1);
        assertEquals("[onAdLoad, onVideoCached, onAdShow, onVideoComplete, onAdClose]", calls.toString());
    }

    @Test
    public void guardsRefuseRepeatedAndStalledRequests() {
        Activity activity = initDemo();
        // 广告网络不回调
        manager.adLoaders.put("alpha_1", new PlaceholderAdLoader("alpha") {
            @Override
            public void loadReward(Activity a, AppConfig.AdSource s, boolean m, boolean[] t, String r, RewardListener l) {
            }
        });
        Callbacks callbacks = new Callbacks(calls);
        manager.loadRewardVideo(activity, "reward_main", false, callbacks);
        // A second request at once, with the first still pending, is expected to fail immediately
        // with one error and one toast.
        manager.loadRewardVideo(activity, "reward_main", false, callbacks);
        assertEquals("[onError -10003]", calls.toString());
        assertEquals(1, ShadowToast.shownToastCount());

        // Winding lastRequestTime back 6000 ms lets the next request past the check that refused
        // the second one.
        manager.lastRequestTime -= 6000;
        manager.loadRewardVideo(activity, "reward_main", false, callbacks);
        // With the network never answering, ten seconds of simulated time are expected to give two
        // more errors, in this order.
        advance(10000);
        assertEquals("[onError -10003, onError -10004, onError -10006]", calls.toString());
    }

    @Test
    public void refusedSourceIsTriedAgain() {
        Activity activity = initDemo();
        final AppConfig.AdSource source = ConfigManager.getInstance().getPlacement("reward_main").sources.get(0);
        // An empty sourceId makes the first load refuse. The override restores rv-a1 only after
        // super has read the id, so the retry succeeds.
        source.sourceId = "";
        final int[] loads = {0};
        manager.adLoaders.put("alpha_1", new PlaceholderAdLoader("alpha") {
            @Override
            public void loadReward(Activity a, AppConfig.AdSource s, boolean m, boolean[] t, String r, RewardListener l) {
                loads[0]++;
                // The placeholder computes the refusal at call time, before posting, so the id set
                // on the next line affects only the following load.
                super.loadReward(a, s, m, t, r, l);
                source.sourceId = "rv-a1";
            }
        });
        manager.loadRewardVideo(activity, "reward_main", false, new Callbacks(calls));
        // One error report for the refused attempt, and three callbacks from the retry's shown ad.
        waitFor(() -> calls.size() == 3 && server.errors.size() == 1);
        assertEquals(2, loads[0]);
        assertEquals("[onAdLoad, onVideoCached, onAdShow]", calls.toString());
    }
}
