/*
 * Handles the server's answer to a reward verification report. The reward runnable runs only for a
 * successful response with a non-null body whose code is 0; other outcomes are just logged. Every
 * response and every failure then sets requestDone. If the ad was already closed and the close has
 * not been delivered, this callback delivers it directly. That close was held back by
 * RewardVideoAdapter.onAdClose while verification was pending.
 */
package ads.loader;

import android.os.Looper;

import sdk.http.HttpCallback;
import sdk.http.HttpRequest;
import sdk.http.HttpResponse;
import sdk.log.SdkLog;
import sdk.model.ServerResult;
import sdk.util.ActivityState;
import sdk.util.StringCodec;

/**
 * 奖励校验请求回调：校验通过则发放奖励，结束后补发被推迟的关闭回调
 */
public class RewardRequestCallback extends HttpCallback<ServerResult> {

    public final RewardVideoAdapter adapter;
    public final Runnable reward;

    public RewardRequestCallback(RewardVideoAdapter adapter, Looper looper, Runnable reward) {
        // The Looper comes from the caller; RewardVideoAdapter passes the activity's main looper.
        super(looper);
        this.adapter = adapter;
        this.reward = reward;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse<ServerResult> response) {
        if (!response.isSuccessful()) {
            SdkLog.error(AdManager.TAG, StringCodec.decode("") + response.getStatus());
        } else if (null == response.getBody()) {
            SdkLog.error(AdManager.TAG, StringCodec.decode(""));
        } else if (0 == response.getBody().getCode()) {
            reward.run();
        } else {
            SdkLog.error(AdManager.TAG, StringCodec.decode("") + response.getBody().getCode()
                    + StringCodec.decode("") + response.getBody().getMessage());
        }
        // requestDone is set before the closed check. A close that arrives after this point is
        // delivered by onAdClose itself.
        adapter.requestDone = true;
        if (adapter.closed && !adapter.closeNotified && null != adapter.callback && ActivityState.isAlive(adapter.activity)) {
            adapter.callback.onAdClose(adapter.requestId);
            adapter.closeNotified = true;
        }
    }

    @Override
    public void onFailure(HttpRequest request, Throwable throwable) {
        // A cancelled request is not logged as an error, but it still finishes verification and
        // releases any held close.
        if (!request.isCanceled()) {
            SdkLog.error(AdManager.TAG, StringCodec.decode("") + throwable.getMessage());
        }
        adapter.requestDone = true;
        if (adapter.closed && !adapter.closeNotified && null != adapter.callback && ActivityState.isAlive(adapter.activity)) {
            adapter.callback.onAdClose(adapter.requestId);
            adapter.closeNotified = true;
        }
    }

}
