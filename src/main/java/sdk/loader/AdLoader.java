/*
 * Abstract contract that each ad network loader implements. init is called with that network's
 * config entry, and then there is one load call per ad format, each given the chosen AdSource. All
 * load methods return void, so results reach the caller only through each format's own listener
 * interface: load, show, click, close and error.
 */
package sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ads.loader.AdManager;
import sdk.model.AppConfig;

/**
 * 广告商加载器：每个广告商前缀一个，加载结果通过监听回调
 */
public abstract class AdLoader {

    /** 初始化广告商 SDK，成功返回 true */
    public abstract boolean init(Context context, AppConfig.SdkInfo info, Bundle option, boolean debug);

    /**
     * Renders into container and may use skipView as the skip control; timeoutMs is a duration in
     * milliseconds.
     */
    public abstract void loadSplash(Activity activity, AppConfig.AdSource source, ViewGroup container,
                                    View skipView, int timeoutMs, SplashListener listener);

    public abstract void loadInterstitial(Activity activity, AppConfig.AdSource source, float tolerance,
                                          InterstitialListener listener);

    /**
     * A successful load hands the banner back as a BannerAd in the listener's onAdLoad.
     */
    public abstract void loadBanner(Activity activity, AppConfig.AdSource source, ViewGroup container,
                                    float widthPercent, float ratio, BannerListener listener);

    /** timeout[0] 为 true 时 SDK 已回调超时，不再展示 */
    public abstract void loadReward(Activity activity, AppConfig.AdSource source, boolean multiple,
                                    boolean[] timeout, String requestId, RewardListener listener);

    /**
     * The whole batch arrives in one onAdLoad list, and later show, click and close events name
     * the item by its adId.
     */
    public abstract void loadNativeList(Activity activity, AppConfig.AdSource source, float acceptedWidth,
                                        int count, NativeListListener listener);

    /**
     * Like loadNativeList, but the items are AdView objects, with playback events keyed by adId.
     */
    public abstract void loadVideoList(Activity activity, AppConfig.AdSource source, int count,
                                       VideoListListener listener);

    /**
     * Splash events carry no id, since a single load yields a single ad.
     */
    public interface SplashListener {
        void onAdLoad();

        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onError(int code, String reason);
    }

    public interface InterstitialListener {
        void onAdLoad();

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onError(int code, String reason);
    }

    public interface BannerListener {
        void onAdLoad(AdManager.BannerAd banner);

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onError(int code, String reason);
    }

    /**
     * Reward flow events; onReward carries a reason string and is separate from onVideoComplete.
     */
    public interface RewardListener {
        void onAdLoad();

        void onVideoCached();

        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onReward(String reason);

        void onAdClose();

        void onError(int code, String reason);
    }

    /** adId 为 null 的 onError 表示整批加载失败 */
    public interface NativeListListener {
        void onAdLoad(List<AdManager.NativeAd> result);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onAdClose(String adId);

        /**
         * A non-null adId ties the error to one item of an already loaded batch.
         */
        void onError(String adId, int code, String reason);
    }

    public interface VideoListListener {
        void onAdLoad(List<AdManager.AdView> result);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onVideoStart(String adId);

        void onVideoPause(String adId);

        void onVideoResume(String adId);

        void onVideoComplete(String adId);

        /**
         * As with native lists, the adId names the video the error belongs to.
         */
        void onError(String adId, int code, String reason);
    }
}
