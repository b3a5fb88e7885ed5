/*
 * Runs on AdManager's handler when a splash attempt passes its deadline plus 200 ms. It sets the
 * timedOut flag shared with that attempt's SplashAdapter, which from then on stops forwarding
 * events to the host. It then reports -10005 to the host if the activity is still alive.
 * SplashAdapter removes this task as soon as it forwards any event or error.
 */
package ads.loader;

import android.app.Activity;

import sdk.log.SdkLog;
import sdk.util.ActivityState;
import sdk.util.StringCodec;

/**
 * 开屏广告超时任务：标记超时并回调错误
 */
public class SplashTimeoutTask implements Runnable {
    public final boolean[] timeout;
    public final AdManager.SplashCallback callback;
    public final Activity activity;
    public final String requestId;

    @Override
    public void run() {
        SdkLog.debug(AdManager.TAG, StringCodec.decode(""));
        // The flag is set before the callback, so loader events arriving afterwards are already
        // suppressed.
        timeout[0] = true;
        if (null != callback && ActivityState.isAlive(activity)) {
            callback.onError(requestId, -10005, StringCodec.decode(""));
        }
    }

    public SplashTimeoutTask(boolean[] timeout, AdManager.SplashCallback callback, Activity activity, String requestId) {
        this.timeout = timeout;
        this.callback = callback;
        this.activity = activity;
        this.requestId = requestId;
    }
}
