/*
 * Forwards a splash load on the UI thread. It casts the host callback to
 * SplashActivity.SplashAdListener, so the host must implement that type.
 */
package ads.loader;

import com.mob.adsdk.demo.SplashActivity;

public class SplashLoadedRunnable implements Runnable {
    public final SplashAdapter adapter;

    public SplashLoadedRunnable(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((SplashActivity.SplashAdListener) adapter.callback).onAdLoad(adapter.requestId);
    }
}
