/*
 * Completion handler that runIfReady queues with initWithConfig, and the only TaskCallback type
 * the manager accepts, since it casts every queued callback to this class. On success it marks
 * InitState ready and runs the deferred task. On failure it runs the failure task and reports
 * -10000 to the host.
 */
package ads.loader;

import android.app.Activity;
import android.content.Context;

import sdk.log.SdkLog;
import sdk.util.ActivityState;
import sdk.util.InitState;
import sdk.util.StringCodec;

/**
 * 初始化结果：成功时执行任务，失败时执行失败任务并回调错误
 */
public class InitResult implements AdManager.TaskCallback {
    public final Runnable failureTask;
    public final AdManager.ErrorCallback errorCallback;
    public final Runnable successTask;
    public final Context context;
    public final String requestId;

    public InitResult(Runnable successTask, Runnable failureTask, AdManager.ErrorCallback error, Context context, String requestId) {
        this.successTask = successTask;
        this.failureTask = failureTask;
        this.errorCallback = error;
        this.context = context;
        this.requestId = requestId;
    }

    public void onSuccess() {
        // InitState is marked ready before the task runs, so the task already sees the ready
        // state.
        InitState.markReady();
        if (null != successTask) {
            successTask.run();
        }
    }

    public void onFailure() {
        SdkLog.error(AdManager.TAG, StringCodec.decode(""));
        if (null != failureTask) {
            failureTask.run();
        }
        // Delivered only to a live Activity; any other Context always receives the error. The id
        // is whatever runIfReady was given, which is null for the list loads.
        if (null != errorCallback && (!(context instanceof Activity) || ActivityState.isAlive((Activity) context))) {
            errorCallback.onError(requestId, -10000, StringCodec.decode(""));
        }
    }
}
