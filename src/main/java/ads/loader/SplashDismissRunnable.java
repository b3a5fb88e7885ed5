/*
 * Forwards a splash dismiss on the UI thread. It casts the callback to
 * SplashActivity.SplashAdListener, which the host must implement.
 */
package ads.loader;

import com.mob.adsdk.demo.SplashActivity;

public class SplashDismissRunnable implements Runnable {
    public final SplashAdapter adapter;

    public SplashDismissRunnable(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((SplashActivity.SplashAdListener) adapter.callback).onAdDismiss(adapter.requestId);
    }
}
