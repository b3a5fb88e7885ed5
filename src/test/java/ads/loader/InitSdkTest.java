/*
 * Checks SDK start-up against the local server. initSdk fetches configuration, and queued work
 * runs once loading ends. Blocked sources are never picked. An unknown app fails pending loads,
 * and the SDK loads again when the network comes back. Each test watches manager.loadState: it is
 * expected to be 1 right after initSdk and 2 once the loaders exist, the same state initDemo waits
 * for.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetwork;

import java.util.Set;
import java.util.TreeSet;

import adnetwork.PlaceholderAdLoader;
import sdk.constant.AdType;
import sdk.constant.SdkPrefix;
import sdk.core.ConfigManager;

public class InitSdkTest extends SdkTestBase {

    @Test
    public void initFetchesConfigAndRunsWaitingTasks() {
        manager.initSdk(app, config("demo-app", "demo-key"),
                new InitResult(() -> calls.add("init"), null, null, app, null));
        // Queued while loading is still in progress, so the expected order has the init callback
        // ahead of this task.
        manager.runIfReady(app, null, null, () -> calls.add("waiting"), null);
        assertEquals(1, manager.loadState);

        waitFor(() -> manager.loadState == 2);
        assertEquals("[init, waiting]", calls.toString());
        // The keys are sorted through a TreeSet so the check does not depend on the map's
        // iteration order.
        assertEquals("[alpha_1, bravo_1, charlie_1]", new TreeSet<>(manager.adLoaders.keySet()).toString());
        assertEquals(SdkPrefix.CHARLIE, ((PlaceholderAdLoader) manager.adLoaders.get("charlie_1")).prefix);
    }

    @Test
    public void blockedSdkIsLeftOutOfTheWeightedChoice() {
        initDemo();
        Set<String> infos = new TreeSet<>(ConfigManager.getInstance().getSdkInfos().keySet());
        assertEquals("[alpha_1, bravo_1, charlie_1]", infos.toString());
        // reward_main 中被屏蔽的 alpha_2 权重更大，但永远不会被选中
        for (int i = 0; i < 50; i++) {
            // Fifty draws make it very unlikely that a weighted pick of the blocked, heavier
            // source would go unnoticed; every draw must return rv-a1.
            assertEquals("rv-a1", ConfigManager.getInstance().pickSource(app, AdType.REWARD, "reward_main").getSourceId());
        }
    }

    @Test
    public void unknownAppFailsWaitingLoadsAndRetriesWhenNetworkReturns() {
        AdConfig config = config("no-such-app", "demo-key");
        // Passing null for the result means this test watches only loadState and the waiting
        // load's callbacks.
        manager.initSdk(app, config, null);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Issued before configuration arrives. The server answers 404 for the unknown appId, and
        // this waiting load is expected to fail with exactly one error.
        manager.loadInterstitial(activity, "interstitial_main", 1f, new Callbacks(calls));

        waitFor(() -> !calls.isEmpty());
        assertEquals("[onError -10000]", calls.toString());
        // loadState is expected back at 0 after the failed fetch rather than left at 1.
        assertEquals(0, manager.loadState);

        // Changing appId now lets the next fetch find a matching config file on the server.
        config.appId = "demo-app";
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Calling onAvailable on every registered network callback imitates connectivity
        // returning, which is expected to start a new fetch.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        waitFor(() -> manager.loadState == 2);
        assertTrue(manager.adLoaders.containsKey("alpha_1"));
    }
}
