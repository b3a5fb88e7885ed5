/*
 * Demo activity that makes a full-screen FrameLayout its content view, initialises the SDK with
 * fixed demo credentials and debug on, and then requests a splash ad into that container in the
 * same onCreate. The listener only logs each event, and it closes the activity when the ad is
 * dismissed or fails, so this screen does not outlive the ad.
 */
package com.mob.adsdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import ads.loader.AdConfig;
import ads.loader.AdManager;

/**
 * 示例：初始化 SDK 并在全屏 FrameLayout 中展示开屏广告
 */
public class SplashActivity extends Activity {
    public static final String TAG = "SplashActivity";
    public static final String APP_ID = "demo-app";
    public static final String APP_KEY = "demo-key";
    public static final String SPLASH_ID = "splash_main";

    public FrameLayout container;

    /**
     * 开屏广告回调
     */
    public interface SplashAdListener extends AdManager.SplashCallback {
        void onAdLoad(String adId);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onAdDismiss(String adId);
    }

    /**
     * Adds logging for load, show and click. onAdDismiss and onError both call finish, and they
     * are the only paths that end the activity.
     */
    public final SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdLoad(String adId) {
            Log.i(TAG, "onAdLoad " + adId);
        }

        @Override
        public void onAdShow(String adId) {
            Log.i(TAG, "onAdShow " + adId);
        }

        @Override
        public void onAdClick(String adId) {
            Log.i(TAG, "onAdClick " + adId);
        }

        @Override
        public void onAdDismiss(String adId) {
            Log.i(TAG, "onAdDismiss " + adId);
            finish();
        }

        @Override
        public void onError(String adId, int errorCode, String reason) {
            Log.i(TAG, "onError " + adId + " " + errorCode + " " + reason);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        // The container is the whole content view, so whatever the loader puts in it fills the
        // screen.
        setContentView(container);
        AdConfig config = new AdConfig();
        config.appId = APP_ID;
        config.appKey = APP_KEY;
        config.debug = true;
        // The third argument is passed as null, and config carries only appId, appKey and debug,
        // with the other fields left at their defaults.
        AdManager.getInstance().initSdk(this, config, null);
        // The splash request is made right after initSdk returns. The value 3 is forwarded as is,
        // and every result goes to the listener above.
        AdManager.getInstance().loadSplash(this, SPLASH_ID, container, 3, listener);
    }
}
