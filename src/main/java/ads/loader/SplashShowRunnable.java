/*
 * Forwards a splash show on the UI thread. It casts the callback to
 * SplashActivity.SplashAdListener, which splash hosts must implement.
 */
package ads.loader;

import com.mob.adsdk.demo.SplashActivity;

public class SplashShowRunnable implements Runnable {
    public final SplashAdapter adapter;

    public SplashShowRunnable(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((SplashActivity.SplashAdListener) adapter.callback).onAdShow(adapter.requestId);
    }
}
