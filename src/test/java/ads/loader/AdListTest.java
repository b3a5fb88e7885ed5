/*
 * Tests that native and video list requests deliver their items in the order the sources were
 * picked and report the expected callback sequences, and that a source that cannot load drops only
 * its own items. Before each test the ConfigManager singleton is replaced by a subclass that
 * records every picked source id, and the tests compare those ids with the ids read back from the
 * rendered placeholder views. initDemo, manager, calls, waitFor, advance and Callbacks come from
 * SdkTestBase.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import adnetwork.PlaceholderAdLoader;
import sdk.core.ConfigManager;
import sdk.model.AppConfig;

public class AdListTest extends SdkTestBase {
    /** 按顺序记下选中的广告源 id，结果应按这个顺序排列 */
    public final List<String> picks = new ArrayList<>();

    @Before
    public void recordPicks() {
        // Replacing the static instance routes the manager's picks through this override. It calls
        // getSourceId on every pick, so a null pick would throw inside the test.
        ConfigManager.INSTANCE = new ConfigManager() {
            @Override
            public AppConfig.AdSource pickSource(Context context, String type, String adId) {
                AppConfig.AdSource source = super.pickSource(context, type, adId);
                picks.add(source.getSourceId());
                return source;
            }
        };
    }

    /** 渲染到新容器，返回占位视图上的广告源 id */
    public static String render(Activity activity, Consumer<ViewGroup> ad) {
        FrameLayout container = new FrameLayout(activity);
        ad.accept(container);
        // The placeholder view's text has the source id as its second space-separated word. This
        // cast fails if the container's first child is not a TextView.
        return ((TextView) container.getChildAt(0)).getText().toString().split(" ")[1];
    }

    @Test
    public void nativeListArrivesInPickOrderAndReportsShowAndClick() {
        Activity activity = initDemo();
        Callbacks callbacks = new Callbacks(calls);
        // Asks for four items from native_feed, and waitFor blocks until the first callback has
        // been recorded.
        manager.requestNativeList(activity, "native_feed", 1f, 4, callbacks);
        waitFor(() -> !calls.isEmpty());

        List<String> rendered = new ArrayList<>();
        for (AdManager.NativeAd ad : callbacks.nativeAds) {
            rendered.add(render(activity, ad::render));
            // Item ids start with the source id followed by #, so each item's id must agree with
            // what it rendered.
            assertEquals(rendered.get(rendered.size() - 1), ad.getId().split("#")[0]);
        }
        // Rendered ids in list order must equal the pick order, which shows the batch is not
        // reordered by which source answered first.
        assertEquals(picks, rendered);
        FrameLayout container = new FrameLayout(activity);
        callbacks.nativeAds.get(0).render(container);
        container.getChildAt(0).performClick();
        // One onAdLoad for the batch, one onAdShow per render (four in the loop plus this extra
        // one, five in all), then the click.
        assertEquals("[onAdLoad, onAdShow, onAdShow, onAdShow, onAdShow, onAdShow, onAdClick]", calls.toString());
    }

    @Test
    public void videoListArrivesInPickOrderAndReportsPlayback() {
        Activity activity = initDemo();
        final List<AdManager.AdView> videos = new ArrayList<>();
        // Asks for three videos; the anonymous callback records the name of each event it
        // receives.
        manager.requestVideoList(activity, "video_feed", 3, new AdManager.VideoListCallback() {
            public void onAdLoad(List<AdManager.AdView> result) {
                videos.addAll(result);
                calls.add("onAdLoad");
            }

            public void onAdShow(String adId) {
                calls.add("onAdShow");
            }

            public void onAdClick(String adId) {
                calls.add("onAdClick");
            }

            public void onVideoStart(String adId) {
                calls.add("onVideoStart");
            }

            public void onVideoComplete(String adId) {
                calls.add("onVideoComplete");
            }

            public void onVideoPause(String adId) {
                calls.add("onVideoPause");
            }

            public void onVideoResume(String adId) {
                calls.add("onVideoResume");
            }

            public void onError(String adId, int errorCode, String reason) {
                calls.add("onError " + errorCode);
            }
        });
        waitFor(() -> !calls.isEmpty());

        List<String> rendered = new ArrayList<>();
        for (AdManager.AdView video : videos) {
            rendered.add(render(activity, video::render));
        }
        assertEquals(picks, rendered);
        // Pausing and resuming the first video must each be reported once before its play time
        // runs out.
        videos.get(0).pauseVideo();
        videos.get(0).resumeVideo();
        // Moving the clock ahead by PLAY_MS lets all three videos finish, which gives three
        // onVideoComplete events.
        advance(PlaceholderAdLoader.PLAY_MS);
        // Each render yields onAdShow and then onVideoStart, so three such pairs come before the
        // pause and resume.
        assertEquals("[onAdLoad, onAdShow, onVideoStart, onAdShow, onVideoStart, onAdShow, onVideoStart, "
                + "onVideoPause, onVideoResume, onVideoComplete, onVideoComplete, onVideoComplete]", calls.toString());
    }

    @Test
    public void refusedSourceLeavesTheOtherSourcesItems() {
        Activity activity = initDemo();
        // Changes the second source's id so that loads from that source fail, while the first
        // source stays unchanged.
        ConfigManager.getInstance().getPlacement("native_feed").sources.get(1).sourceId = "";
        Callbacks callbacks = new Callbacks(calls);
        manager.requestNativeList(activity, "native_feed", 1f, 4, callbacks);
        waitFor(() -> !calls.isEmpty());

        // Picks are random, so the assertions branch on how many of them went to the working
        // source nt-a1.
        int good = Collections.frequency(picks, "nt-a1");
        if (0 == good) {
            // When every pick went to the failing source, the whole batch fails with a single
            // error and no items.
            assertEquals("[onError " + PlaceholderAdLoader.ERROR_NO_SLOT + "]", calls.toString());
            return;
        }
        assertEquals("[onAdLoad]", calls.toString());
        // Otherwise exactly one item survives per working pick, and each of them renders nt-a1.
        assertEquals(good, callbacks.nativeAds.size());
        for (AdManager.NativeAd ad : callbacks.nativeAds) {
            assertEquals("nt-a1", render(activity, ad::render));
        }
    }
}
