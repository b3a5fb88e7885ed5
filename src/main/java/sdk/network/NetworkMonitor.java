/*
 * Watches the default network through ConnectivityManager and passes each change to every
 * registered listener on the main thread. Each call to register adds another system callback, so
 * it should run once, or listeners hear each event once per call. The listener list is
 * copy-on-write, so listeners can be added while a notification loop is running.
 */
package sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态监控：每次变化在主线程通知所有监听者
 */
public class NetworkMonitor {
    /**
     * Each loop walks a snapshot, so a listener added during a dispatch is not called for that
     * event.
     */
    public static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Needs API 24 and the network state permission. The context captured here is the one
        // handed to listeners.
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                NetworkCapabilities caps = manager.getNetworkCapabilities(network);
                // A network that has both Wi-Fi and cellular transport is reported as WIFI because
                // that test comes first, and missing capabilities give OTHER.
                final NetworkType type = null == caps ? NetworkType.OTHER
                        : caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NetworkType.WIFI
                        : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NetworkType.MOBILE
                        : NetworkType.OTHER;
                // The type is worked out on the system callback thread and only the delivery moves
                // to the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (NetworkListener listener : listeners) {
                            listener.onAvailable(context, type);
                        }
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (NetworkListener listener : listeners) {
                            listener.onLost(context);
                        }
                    }
                });
            }
        });
    }

    public static void addListener(NetworkListener listener) {
        listeners.add(listener);
    }
}
