/*
 * Bridges a loader's banner events to the host's BannerCallback, much as the interstitial adapter
 * does. Load, click and show are tracked; close is only logged. Notifications are posted to the UI
 * thread through the Native*Runnable classes, which read this adapter's callback and requestId.
 * Errors are reported with the raw reason and delivered with the sanitized one. A banner that
 * loads after its activity has died is destroyed rather than handed over.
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
 * 横幅广告回调适配：统计事件并在主线程转发给宿主回调
 */
public class NativeAdAdapter implements AdLoader.BannerListener {

    public final AdManager manager;
    public final String requestId;
    public final String adId;
    public final AppConfig.AdSource adInfo;
    public final Activity activity;
    public final AdManager.BannerCallback callback;

    @Override
    public void onAdLoad(final AdManager.BannerAd adView) {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        Tracker.getInstance().track(requestId, AdType.BANNER, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 6, 0, null);
        // Order matters: a dead activity leads to destroying the banner, while a live one without
        // a callback gets nothing posted.
        if (ActivityState.isAlive(activity)) {
            if (null != callback) {
                activity.runOnUiThread(new NativeLoadRunnable(this, adView));
            }
        } else {
            adView.destroy();
        }
    }

    @Override
    public void onAdClick() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        Tracker.getInstance().track(requestId, AdType.BANNER, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 2, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new NativeClickRunnable(this));
        }
    }

    @Override
    public void onAdClose() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new NativeCloseRunnable(this));
        }
    }

    @Override
    public void onAdShow() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        Tracker.getInstance().track(requestId, AdType.BANNER, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 1, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new NativeShowRunnable(this));
        }
    }

    @Override
    public void onError(final int code, final String reason) {
        // The sanitized text is for the host and the debug log. reportFailure and the tracker get
        // the raw reason.
        final String displayReason = manager.sanitize(reason);
        SdkLog.debug(AdManager.TAG, StringCodec.decode("") + code + StringCodec.decode("") + displayReason);
        manager.reportFailure(AdType.BANNER, adInfo, requestId, code, reason);
        Tracker.getInstance().track(requestId, AdType.BANNER, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 4, code, reason);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new NativeErrorRunnable(this, code, displayReason));
        }
    }

    public NativeAdAdapter(AdManager manager, String requestId,
                           String adId,
                           AppConfig.AdSource adInfo, Activity activity, AdManager.BannerCallback callback) {
        this.manager = manager;
        this.requestId = requestId;
        this.adId = adId;
        this.adInfo = adInfo;
        this.activity = activity;
        this.callback = callback;
    }

}
