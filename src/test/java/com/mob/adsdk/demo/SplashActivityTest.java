/*
 * Runs the demo SplashActivity end to end against the local server. The splash ad must appear in
 * its container, and a click plus the placeholder's display time must produce four logged
 * callbacks. The activity must then remove the ad and finish.
 */
package com.mob.adsdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import ads.loader.AdManager;
import ads.loader.SdkTestBase;

public class SplashActivityTest extends SdkTestBase {

    /**
     * Collects the messages ShadowLog captured for a tag, in logging order.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void demoShowsSplashAdUntilDismissed() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> activity.container.getChildCount() > 0);
        TextView ad = (TextView) activity.container.getChildAt(0);
        assertEquals("alpha sp-a1", ad.getText().toString());
        // FileProvider 已声明：调试检查打出两个 content URI
        assertTrue(logs(AdManager.TAG).stream().filter(m -> m.startsWith("content://com.mob.adsdk.demo/")).count() == 2);

        ad.performClick();
        // Three entries are load, show and click. Advancing 3000 ms then lets the placeholder's
        // SPLASH_MS dismiss run, adding the fourth.
        waitFor(() -> logs(SplashActivity.TAG).size() == 3);
        advance(3000);
        List<String> callbacks = logs(SplashActivity.TAG);
        assertEquals(4, callbacks.size());
        assertTrue(callbacks.get(0).startsWith("onAdLoad "));
        assertTrue(callbacks.get(1).startsWith("onAdShow "));
        assertTrue(callbacks.get(2).startsWith("onAdClick "));
        assertTrue(callbacks.get(3).startsWith("onAdDismiss "));
        assertEquals(0, activity.container.getChildCount());
        assertTrue(activity.isFinishing());
    }
}
