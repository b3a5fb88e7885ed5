/*
 * Adapts one splash attempt's loader events to the host's SplashCallback. It shares timedOut with
 * SplashTimeoutTask and a waiting flag with AdManager.loadSplashById. Every event clears waiting.
 * Once the timeout has fired, events are still tracked but no longer forwarded. Otherwise the
 * pending timeout is cancelled and the event is posted to the UI thread. Errors can start a retry
 * with another source against the same absolute deadline.
 */
package ads.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import sdk.constant.AdType;
import sdk.core.Tracker;
import sdk.loader.AdLoader;
import sdk.log.SdkLog;
import sdk.model.AppConfig;
import sdk.util.ActivityState;
import sdk.util.RequestIds;
import sdk.util.StringCodec;

/**
 * 开屏广告回调适配：处理超时、失败重试，并在主线程转发给宿主回调
 */
public class SplashAdapter implements AdLoader.SplashListener {
    public final boolean[] waiting;
    public final AppConfig.AdSource adInfo;
    public final Runnable timeoutTask;
    public final AdManager.SplashCallback callback;
    public final Activity activity;
    public final long retryUntil;
    public final String requestId;
    public final String adId;
    public final boolean[] timedOut;
    public final ViewGroup container;
    public final View skipView;
    public final long deadline;
    public final int retriesLeft;

    public final AdManager manager;

    @Override
    public void onAdLoad() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        waiting[0] = false;
        Tracker.getInstance().track(requestId, AdType.SPLASH, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 6, 0, null);
        // After a timeout the host has already had -10005, so a late load is tracked but not
        // forwarded.
        if (timedOut[0]) {
            return;
        }
        manager.handler.removeCallbacks(timeoutTask);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new SplashLoadedRunnable(this));
        }
    }

    @Override
    public void onAdClick() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        waiting[0] = false;
        Tracker.getInstance().track(requestId, AdType.SPLASH, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 2, 0, null);
        if (timedOut[0]) {
            return;
        }
        manager.handler.removeCallbacks(timeoutTask);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new SplashClickRunnable(this));
        }
    }

    @Override
    public void onAdDismiss() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        waiting[0] = false;
        if (timedOut[0]) {
            return;
        }
        manager.handler.removeCallbacks(timeoutTask);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new SplashDismissRunnable(this));
        }
    }

    @Override
    public void onAdShow() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        waiting[0] = false;
        Tracker.getInstance().track(requestId, AdType.SPLASH, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 1, 0, null);
        if (timedOut[0]) {
            return;
        }
        manager.handler.removeCallbacks(timeoutTask);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new SplashShowRunnable(this));
        }
    }

    @Override
    public void onError(final int code, final String reason) {
        final String displayReason = manager.sanitize(reason);
        SdkLog.debug(AdManager.TAG, StringCodec.decode("") + code + StringCodec.decode("") + displayReason);
        manager.reportFailure(AdType.SPLASH, adInfo, requestId, code, reason);
        Tracker.getInstance().track(requestId, AdType.SPLASH, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 4, code, reason);
        // A late error is still reported and tracked but does not retry or reach the host, which
        // has already had the timeout error.
        if (timedOut[0]) {
            return;
        }
        // The timeout is removed before a retry because loadSplashById posts a new one for the
        // next attempt.
        manager.handler.removeCallbacks(timeoutTask);
        // Retry only if this attempt had no earlier event, more than one attempt is left, and
        // retryUntil has not passed. The retry keeps the same deadline, so the next loader gets
        // only the time that remains.
        if (waiting[0] && retriesLeft > 1 && System.currentTimeMillis() < retryUntil) {
            waiting[0] = false;
            manager.loadSplashById(activity, RequestIds.next(), adId, container,
                    skipView, deadline, callback, retriesLeft - 1, retryUntil);
            return;
        }
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new SplashErrorRunnable(this, code, displayReason));
        }
    }

    public SplashAdapter(AdManager manager, boolean[] waiting, String requestId,
                         String adId,
                         AppConfig.AdSource adInfo, boolean[] timedOut, Runnable timeoutReport,
                         AdManager.SplashCallback callback, Activity activity, int refreshCount, long endTime, ViewGroup container, View skipView, long deadline) {
        this.manager = manager;
        this.waiting = waiting;
        this.requestId = requestId;
        this.adId = adId;
        this.adInfo = adInfo;
        this.timedOut = timedOut;
        this.timeoutTask = timeoutReport;
        this.callback = callback;
        this.activity = activity;
        this.retriesLeft = refreshCount;
        this.retryUntil = endTime;
        this.container = container;
        this.skipView = skipView;
        this.deadline = deadline;
    }


}
