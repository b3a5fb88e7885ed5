/*
 * Pair of callbacks for network changes; NetworkMonitor calls both on the main thread.
 */
package sdk.network;

import android.content.Context;

/**
 * 网络状态变化监听
 */
public interface NetworkListener {

    void onAvailable(Context context, NetworkType type);

    void onLost(Context context);
}
