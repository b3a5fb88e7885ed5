/*
 * Adapts one reward video attempt's loader events to the host's RewardCallback. It is tied to
 * AdManager through shared state: any event other than an error clears timeoutArmed and the
 * manager's requesting flag, and cancels the 10 s timeout posted on manager.handler. Errors can
 * start another attempt through loadRewardRetry. When the app config enables reward verification,
 * the reward is reported to the server first, and the close is held until RewardRequestCallback
 * finishes. The rewarded, requestDone, closed and closeNotified flags coordinate these paths.
 */
package ads.loader;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.Gson;

import security.cipher.PayloadCipher;
import sdk.constant.AdType;
import sdk.core.ConfigManager;
import sdk.core.NativeBridge;
import sdk.core.Tracker;
import sdk.loader.AdLoader;
import sdk.log.SdkLog;
import sdk.model.AppConfig;
import sdk.model.RewardReport;
import sdk.util.ActivityState;
import sdk.util.HttpClient;
import sdk.util.RequestIds;
import sdk.util.StringCodec;

/**
 * 激励视频回调适配：处理超时、失败重试、奖励校验，并在主线程转发给宿主回调
 */
public class RewardVideoAdapter implements AdLoader.RewardListener {
    public final AdManager manager;
    /**
     * Shared with AdManager.loadRewardRetry. It is true until this attempt sees its first event,
     * and onError retries only while it is still true.
     */
    public final boolean[] timeoutArmed;
    public final Runnable timeoutTask;
    public final String requestId;
    public final String adId;
    public final AppConfig.AdSource adInfo;
    public final AdManager.RewardCallback callback;
    public final Activity activity;
    /**
     * Attempts still allowed including this one. loadRewardById starts at 2, so one retry is
     * possible.
     */
    public final int retriesLeft;
    public final long retryUntil;
    public final boolean multiple;

    @Override
    public void onAdLoad() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        timeoutArmed[0] = false;
        manager.requesting = false;
        manager.handler.removeCallbacks(timeoutTask);
        Tracker.getInstance().track(requestId, AdType.REWARD, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 6, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new RewardLoadRunnable(this));
        }
    }

    @Override
    public void onAdClick() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        timeoutArmed[0] = false;
        manager.requesting = false;
        manager.handler.removeCallbacks(timeoutTask);
        Tracker.getInstance().track(requestId, AdType.REWARD, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 2, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new RewardClickRunnable(this));
        }
    }

    @Override
    public void onAdClose() {
        // closed is set first, so a verification response arriving on another thread sees it while
        // deciding whether to deliver the close.
        closed = true;
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        timeoutArmed[0] = false;
        manager.requesting = false;
        manager.handler.removeCallbacks(timeoutTask);
        // 奖励需要服务端校验且校验未结束时，关闭回调留到校验结束后再发
        if ((!rewarded || !ConfigManager.getInstance().getAppConfig().isRewardVerify() || requestDone) && null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new RewardCloseRunnable(this));
        }
        // A video played to the end without a reward is recorded as failure code -9999. Since that
        // code is not 6000, reportFailure never parses the null reason.
        if (!rewarded && videoCompleted) {
            manager.reportFailure(AdType.REWARD, adInfo, requestId, -9999, null);
        }
    }

    @Override
    public void onAdShow() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        timeoutArmed[0] = false;
        manager.requesting = false;
        manager.handler.removeCallbacks(timeoutTask);
        Tracker.getInstance().track(requestId, AdType.REWARD, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 1, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new RewardShowRunnable(this));
        }
    }

    @Override
    public void onError(final int code, final String reason) {
        final String displayReason = manager.sanitize(reason);
        SdkLog.debug(AdManager.TAG, StringCodec.decode("") + code + StringCodec.decode("") + displayReason);
        manager.reportFailure(AdType.REWARD, adInfo, requestId, code, reason);
        // Unlike the other events, an error does not clear requesting, since a retry may still be
        // running under the same protection.
        manager.handler.removeCallbacks(timeoutTask);
        Tracker.getInstance().track(requestId, AdType.REWARD, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 4, code, reason);
        // Retry needs three conditions: this attempt has had no earlier event, more than one
        // attempt is left, and the 1 s window set by loadRewardById is still open. Example: the
        // first attempt fails at +300 ms with retriesLeft 2, so a new source is tried with
        // retriesLeft 1. A failure on that attempt goes to the host.
        if (timeoutArmed[0] && retriesLeft > 1 && System.currentTimeMillis() < retryUntil) {
            // Cleared before the retry so a second error from this attempt cannot start another
            // one.
            timeoutArmed[0] = false;
            manager.loadRewardRetry(activity, RequestIds.next(), adId, multiple,
                    callback, retriesLeft - 1, retryUntil);
            return;
        }
        // 重试用尽后回调失败
        manager.lastRequestTime = 0L;
        manager.requesting = false;
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new RewardErrorRunnable(this, code, displayReason));
        }
    }

    @Override
    public void onReward(final String reason) {
        // rewarded is set before verification starts, so onAdClose can tell that a close must wait
        // for the server.
        rewarded = true;
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        timeoutArmed[0] = false;
        manager.requesting = false;
        manager.handler.removeCallbacks(timeoutTask);
        Tracker.getInstance().trackWithExtra(requestId, AdType.REWARD, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 3, 0, null, StringCodec.decode(""), reason);
        // The same grant runnable serves both paths: it runs now when verification is off, or from
        // RewardRequestCallback once the server returns code 0.
        final Runnable reward = new RewardGrantRunnable(this);
        if (ConfigManager.getInstance().getAppConfig().isRewardVerify()) {
            // 奖励先交服务端校验，校验通过后再发放
            RewardReport reportInfo = new RewardReport();
            reportInfo.setAppKey(manager.config.appKey);
            reportInfo.setRequestId(requestId);
            reportInfo.setAdType(AdType.REWARD);
            reportInfo.setPlacementId(adId);
            reportInfo.setSdkKey(adInfo.getSdkKey());
            reportInfo.setSourceId(adInfo.getSourceId());
            reportInfo.setEvent(3);
            // Encoding chain: the report is serialized with Gson, Base64-encoded without line
            // wraps, encrypted by PayloadCipher, then Base64-encoded again before being posted as
            // bytes.
            String payload = Base64.encodeToString(PayloadCipher.encrypt(
                    Base64.encodeToString(new Gson().toJson(reportInfo).getBytes(), Base64.NO_WRAP)), Base64.NO_WRAP);
            HttpClient.getInstance()
                    .post(null,
                            NativeBridge.getInstance().getServerUrl() + StringCodec.decode("") + PayloadCipher.getPath(),
                            null, null,
                            payload.getBytes(),
                            StringCodec.decode(""),
                            new RewardRequestCallback(this, activity.getMainLooper(), reward));
        } else {
            reward.run();
        }
    }

    @Override
    public void onVideoCached() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        timeoutArmed[0] = false;
        manager.requesting = false;
        manager.handler.removeCallbacks(timeoutTask);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new RewardCachedRunnable(this));
        }
    }

    @Override
    public void onVideoComplete() {
        videoCompleted = true;
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        timeoutArmed[0] = false;
        manager.requesting = false;
        manager.handler.removeCallbacks(timeoutTask);
        Tracker.getInstance().track(requestId, AdType.REWARD, adId,
                adInfo.getSdkKey(), adInfo.getSourceId(), 5, 0, null);
        if (null != callback && ActivityState.isAlive(activity)) {
            activity.runOnUiThread(new RewardCompleteRunnable(this));
        }
    }

    public RewardVideoAdapter(AdManager manager, boolean[] timeoutArmed, Runnable timeoutTask, String requestId,
                              String adId,
                              AppConfig.AdSource adInfo,
                              AdManager.RewardCallback callback, Activity activity, int refreshCount, long endTime, boolean multiple) {
        this.manager = manager;
        this.timeoutArmed = timeoutArmed;
        this.timeoutTask = timeoutTask;
        this.requestId = requestId;
        this.adId = adId;
        this.adInfo = adInfo;
        this.callback = callback;
        this.activity = activity;
        this.retriesLeft = refreshCount;
        this.retryUntil = endTime;
        this.multiple = multiple;
        // All flags start false for each attempt; a retry builds a new adapter, so flags never
        // carry over between attempts.
        rewarded = false;
        requestDone = false;
        videoCompleted = false;
        closed = false;
        closeNotified = false;
    }

    public boolean rewarded;        // 是否有过奖励
    public volatile boolean requestDone;     // 奖励校验请求是否已经结束
    public boolean videoCompleted;  // 视频是否播放完成
    public volatile boolean closed;          // 广告是否已关闭
    public boolean closeNotified;   // 关闭是否已回调

}
