/*
 * Bridges a loader's interstitial events to the host's InterstitialCallback. Each event is logged
 * and, except close, tracked with the placement id and source. Host notifications are posted to
 * the UI thread through small Runnable classes that read this adapter's callback and requestId
 * fields. They are posted only when a callback exists and the activity is alive. The host sees the
 * request id, not the placement id.
 */
package ads.loader;

import android.app.Activity;

import sdk.constant.AdType;
import sdk.core.Tracker;
import sdk.loader.AdLoader;
import sdk.log.SdkLog;
import sdk.model.AppConfig;
import sdk.util.ActivityState;
import sdk.util.StringCodec;

/**
 * 插屏广告回调适配：统计事件并在主线程转发给宿主回调
 */
public class InterstitialAdapter implements AdLoader.InterstitialListener {

    public final AppConfig.AdSource adInfo;
    public final String requestId;
    public final String adId;
    public final AdManager.InterstitialCallback callback;
    public final Activity activity;

    public final AdManager manager;

    @Override
    public void onAdLoad() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        Tracker.getInstance().track(requestId, AdType.INTERSTITIAL, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 6, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new InterstitialLoadRunnable(this));
        }
    }

    @Override
    public void onAdShow() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        Tracker.getInstance().track(requestId, AdType.INTERSTITIAL, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 1, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new InterstitialShowRunnable(this));
        }
    }

    @Override
    public void onAdClick() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        Tracker.getInstance().track(requestId, AdType.INTERSTITIAL, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 2, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new InterstitialClickRunnable(this));
        }
    }

    @Override
    public void onAdClose() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new InterstitialCloseRunnable(this));
        }
    }

    @Override
    public void onError(final int code, final String reason) {
        // The host gets the sanitized reason. reportFailure and the tracker get the raw one, so
        // the 6000 status parsing works on unmodified text.
        final String displayReason = manager.sanitize(reason);
        SdkLog.debug(AdManager.TAG, StringCodec.decode("") + code + StringCodec.decode("") + displayReason);
        // The request id, not the placement id, is what reportFailure receives as its id argument
        // here.
        manager.reportFailure(AdType.INTERSTITIAL, adInfo, requestId, code, reason);
        Tracker.getInstance().track(requestId, AdType.INTERSTITIAL, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 4, code, reason);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new InterstitialErrorRunnable(this, code, displayReason));
        }
    }

    public InterstitialAdapter(AdManager manager, String requestId,
                               String adId,
                               AppConfig.AdSource adInfo, AdManager.InterstitialCallback callback, Activity activity) {
        this.manager = manager;
        this.requestId = requestId;
        this.adId = adId;
        this.adInfo = adInfo;
        this.callback = callback;
        this.activity = activity;
    }
}
