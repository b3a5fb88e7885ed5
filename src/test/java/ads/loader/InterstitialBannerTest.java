/*
 * Drives interstitial and banner loads through the placeholder loaders and the local server. It
 * checks both the app-side callback order and the events the server records. Interstitials are
 * expected in a Dialog whose content is the ad view. Banners go into the given container, are
 * refreshed on a timer and are removed on destroy. A refusal from the network must reach onError
 * and also be posted to the server's error list.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import adnetwork.PlaceholderAdLoader;
import sdk.core.ConfigManager;

public class InterstitialBannerTest extends SdkTestBase {

    /** 服务端收到的事件：sdkKey:event */
    public List<String> events() {
        // Turns each recorded event into "sdkKey:event" in arrival order; for example, a body with
        // sdkKey bravo_1 and event 6 becomes "bravo_1:6".
        List<String> events = new ArrayList<>();
        for (JsonObject event : server.events) {
            events.add(event.get("sdkKey").getAsString() + ":" + event.get("event").getAsInt());
        }
        return events;
    }

    @Test
    public void interstitialShowsInDialogAndReportsEvents() {
        Activity activity = initDemo();
        manager.loadInterstitial(activity, "interstitial_main", 1f, new Callbacks(calls));
        // onAdLoad and onAdShow are posted through the main looper, so waitFor idles it until both
        // have arrived.
        waitFor(() -> calls.size() == 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of the dialog's content frame is the TextView the placeholder set as the
        // dialog content.
        TextView ad = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("bravo it-b1", ad.getText().toString());

        ad.performClick();
        dialog.dismiss();
        // Events reach the server on HTTP threads, so the wait covers their count as well as the
        // callbacks, to avoid checking a partial list.
        waitFor(() -> calls.size() == 4 && server.events.size() == 3);
        assertEquals("[onAdLoad, onAdShow, onAdClick, onAdClose]", calls.toString());
        assertEquals("[bravo_1:6, bravo_1:1, bravo_1:2]", events().toString());
        assertEquals("demo-app", server.events.get(0).get("appId").getAsString());
    }

    @Test
    public void bannerShowsRefreshesAndIsDestroyed() {
        Activity activity = initDemo();
        FrameLayout container = new FrameLayout(activity);
        Callbacks callbacks = new Callbacks(calls);
        manager.loadBanner(activity, "banner_main", container, 1f, 0.15f, callbacks);
        waitFor(() -> calls.size() == 2);
        assertEquals("[onAdLoad, onAdShow]", calls.toString());
        View first = container.getChildAt(0);
        assertEquals("alpha bn-a1", ((TextView) first).getText().toString());
        first.performClick();

        // 30 seconds; the placeholder schedules the refresh at interval * 1000 ms, so advancing
        // 30000 ms runs exactly one refresh.
        callbacks.banner.setRefreshInterval(30);
        advance(30000);
        assertEquals(1, container.getChildCount());
        // A refresh removes the old view and adds a new one, so the child count stays 1 while the
        // view instance changes.
        assertNotSame(first, container.getChildAt(0));
        callbacks.banner.destroy();
        assertEquals(0, container.getChildCount());
        // destroy removed the pending refresh, so this second advance must add neither a view nor
        // another onAdShow.
        advance(30000);
        assertEquals("[onAdLoad, onAdShow, onAdClick, onAdShow]", calls.toString());
        waitFor(() -> server.events.size() == 4);
        // The refresh's second onAdShow also produces a second reported event with the same code
        // as the first show.
        assertEquals("[alpha_1:6, alpha_1:1, alpha_1:2, alpha_1:1]", events().toString());
    }

    @Test
    public void bannerLoadedAfterActivityIsGoneIsDestroyed() {
        Activity activity = initDemo();
        FrameLayout container = new FrameLayout(activity);
        manager.loadBanner(activity, "banner_main", container, 1f, 0.15f, new Callbacks(calls));
        // Finishing happens before the posted load runs. The late banner is expected never to
        // appear in the container and never to reach the app's callbacks.
        activity.finish();
        // One event still reaches the server, which shows the load itself completed before the
        // banner was discarded.
        waitFor(() -> server.events.size() == 1);
        assertEquals(0, container.getChildCount());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void refusalReachesOnErrorAndIsRecorded() {
        Activity activity = initDemo();
        // A blank sourceId makes the placeholder refuse with ERROR_NO_SLOT, because refusal trims
        // the id before checking whether it is empty.
        ConfigManager.getInstance().getPlacement("interstitial_main").sources.get(0).sourceId = " ";
        manager.loadInterstitial(activity, "interstitial_main", 1f, new Callbacks(calls));
        waitFor(() -> !calls.isEmpty() && server.errors.size() == 1);
        assertEquals("[onError " + PlaceholderAdLoader.ERROR_NO_SLOT + "]", calls.toString());
        JsonObject error = server.errors.get(0);
        // The error report must name the source that refused and carry the network's own code
        // unchanged.
        assertEquals("bravo_1", error.get("sdkKey").getAsString());
        assertEquals(PlaceholderAdLoader.ERROR_NO_SLOT, error.get("code").getAsInt());
    }
}
