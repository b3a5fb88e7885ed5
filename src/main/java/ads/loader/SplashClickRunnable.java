/*
 * Forwards a splash click on the UI thread. It casts the host callback to
 * SplashActivity.SplashAdListener, so splash hosts must implement that type.
 */
package ads.loader;

import com.mob.adsdk.demo.SplashActivity;

public class SplashClickRunnable implements Runnable {
    public final SplashAdapter adapter;

    public SplashClickRunnable(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((SplashActivity.SplashAdListener) adapter.callback).onAdClick(adapter.requestId);
    }
}
