/*
 * Runnable that loads a splash ad through the manager, and only if the activity is still alive.
 * The deadline is fixed at five seconds after startTime, the moment the request was made, so any
 * time spent waiting before this task runs counts against the ad.
 */
package ads.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import sdk.util.ActivityState;

/**
 * 初始化完成后加载开屏广告，等待时长从发起请求时算起
 */
public class SplashLoadTask implements Runnable {
    public final AdManager manager;
    public final long startTime;
    public final int repeatCount;
    public final AdManager.SplashCallback callback;
    public final Activity activity;
    public final String requestId;
    public final String adId;
    public final ViewGroup container;
    public final View skipView;

    public SplashLoadTask(AdManager manager, long startTime, int repeatCount, AdManager.SplashCallback callback,
                          Activity activity, String requestId, String adId, ViewGroup container, View skipView) {
        this.manager = manager;
        this.startTime = startTime;
        this.repeatCount = repeatCount;
        this.callback = callback;
        this.activity = activity;
        this.requestId = requestId;
        this.adId = adId;
        this.container = container;
        this.skipView = skipView;
    }

    @Override
    public void run() {
        // A null, finishing or destroyed activity makes the run do nothing, so a task that fires
        // after the user left never loads an ad and never calls the callback.
        if (ActivityState.isAlive(activity)) {
            // Example: startTime 1000 gives deadline 6000, and that same value is passed in both
            // deadline argument positions of loadSplashById.
            long deadline = startTime + 5000L;
            manager.loadSplashById(activity, requestId, adId, container, skipView, deadline, callback,
                    repeatCount, deadline);
        }
    }
}
