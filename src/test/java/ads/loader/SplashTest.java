/*
 * Tests the splash path. A network that never answers times out, and its late callbacks are
 * ignored. A refusing source is loaded again within the time allowed. Unknown ids, wrong placement
 * types and a null container each fail. Network behaviour is set by putting PlaceholderAdLoader
 * subclasses into manager.adLoaders after initDemo.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;

import adnetwork.PlaceholderAdLoader;
import sdk.core.ConfigManager;
import sdk.loader.AdLoader;
import sdk.model.AppConfig;

public class SplashTest extends SdkTestBase {

    @Test
    public void noCallbackBeforeDeadlineTimesOutAndLaterOnesAreDropped() {
        Activity activity = initDemo();
        // A one-element array lets the anonymous loader hand its listener back to the test.
        final AdLoader.SplashListener[] network = new AdLoader.SplashListener[1];
        manager.adLoaders.put("alpha_1", new PlaceholderAdLoader("alpha") {
            @Override
            public void loadSplash(Activity a, AppConfig.AdSource s, ViewGroup c, View skip, int t, SplashListener l) {
                // The listener is kept without being called, so nothing arrives before the
                // deadline.
                network[0] = l;
            }
        });
        // With a timeout argument of 3, advancing 5300 ms is expected to pass the splash deadline
        // and give exactly one error.
        manager.loadSplash(activity, "splash_main", new FrameLayout(activity), 3, new Callbacks(calls));
        advance(5300);
        assertEquals("[onError -10005]", calls.toString());

        // These callbacks come after the timeout and must not reach the app, so the list stays
        // unchanged.
        network[0].onAdLoad();
        network[0].onAdShow();
        advance(100);
        assertEquals("[onError -10005]", calls.toString());
    }

    @Test
    public void refusedSourceIsLoadedAgainBeforeDeadline() {
        Activity activity = initDemo();
        final AppConfig.AdSource source = ConfigManager.getInstance().getPlacement("splash_main").sources.get(0);
        // An empty sourceId makes the first load refuse; sp-a1 is restored after that call, so
        // only the retry shows.
        source.sourceId = "";
        final int[] loads = {0};
        manager.adLoaders.put("alpha_1", new PlaceholderAdLoader("alpha") {
            @Override
            public void loadSplash(Activity a, AppConfig.AdSource s, ViewGroup c, View skip, int t, SplashListener l) {
                loads[0]++;
                super.loadSplash(a, s, c, skip, t, l);
                source.sourceId = "sp-a1";
            }
        });
        FrameLayout container = new FrameLayout(activity);
        manager.loadSplash(activity, "splash_main", container, 2, new Callbacks(calls));
        waitFor(() -> calls.size() == 2 && server.errors.size() == 1);

        // Two loads: the refused one and the retry.
        assertEquals(2, loads[0]);
        assertEquals("[onAdLoad, onAdShow]", calls.toString());
        assertEquals(PlaceholderAdLoader.ERROR_NO_SLOT, server.errors.get(0).get("code").getAsInt());
        // The refused load posts only its error and adds no view, so the retry's view is the sole
        // child.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void unknownOrWrongTypePlacementOrMissingContainerFails() {
        Activity activity = initDemo();
        manager.loadSplash(activity, "no_such_id", new FrameLayout(activity), 1, new Callbacks(calls));
        manager.loadSplash(activity, "banner_main", new FrameLayout(activity), 1, new Callbacks(calls));
        // The null container is the third failure. The three errors are expected in the same order
        // as the calls, each with its own code.
        manager.loadSplash(activity, "splash_main", null, 1, new Callbacks(calls));
        advance(5300);
        assertEquals("[onError -10011, onError -10012, onError -10002]", calls.toString());
    }
}
