/*
 * Records every callback from the splash, interstitial, banner, reward and native-list interfaces
 * as a name appended to one shared list, so a test can check the exact order with a single
 * toString comparison. Errors keep only their code, as in "onError -10000", which is the form the
 * assertions expect. All three onAdLoad overloads record the same name. The banner and native
 * results are kept in fields so the test can drive them afterwards.
 */
package ads.loader;

import com.mob.adsdk.demo.SplashActivity;

import java.util.List;

/**
 * 应用一侧的回调：按顺序记下收到的回调名，错误带上错误码
 */
public class Callbacks implements SplashActivity.SplashAdListener, AdManager.InterstitialCallback,
        AdManager.BannerCallback, AdManager.RewardCallback, AdManager.NativeListCallback {
    /**
     * Supplied by the caller, so separate Callbacks objects can append to one ordered record. The
     * list itself adds no locking.
     */
    public final List<String> calls;
    /**
     * The last banner passed to onAdLoad. It stays null until a banner load succeeds; tests use it
     * to set refresh and to destroy.
     */
    public AdManager.BannerAd banner;
    public List<AdManager.NativeAd> nativeAds;

    public Callbacks(List<String> calls) {
        this.calls = calls;
    }

    @Override
    public void onError(String adId, int errorCode, String reason) {
        calls.add("onError " + errorCode);
    }

    @Override
    public void onAdLoad(String adId) {
        calls.add("onAdLoad");
    }

    @Override
    public void onAdLoad(String adId, AdManager.BannerAd banner) {
        this.banner = banner;
        calls.add("onAdLoad");
    }

    @Override
    public void onAdLoad(List<AdManager.NativeAd> result) {
        nativeAds = result;
        calls.add("onAdLoad");
    }

    @Override
    public void onAdShow(String adId) {
        calls.add("onAdShow");
    }

    @Override
    public void onAdClick(String adId) {
        calls.add("onAdClick");
    }

    @Override
    public void onAdClose(String adId) {
        calls.add("onAdClose");
    }

    @Override
    public void onAdDismiss(String adId) {
        calls.add("onAdDismiss");
    }

    @Override
    public void onVideoComplete(String adId) {
        calls.add("onVideoComplete");
    }

    @Override
    public void onVideoCached(String adId) {
        calls.add("onVideoCached");
    }

    @Override
    public void onReward(String adId) {
        calls.add("onReward");
    }
}
