/*
 * Builds event records tagged with the configured appId and posts them to the event path. Until
 * start is called, records wait in a pending list; start flushes them in arrival order and sends
 * every later event directly. setConfig should come first, because appId is read when an event is
 * created, not when it is sent. All methods that touch the list are synchronized, so an event
 * cannot land in the list after it has been flushed.
 */
package sdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.loader.AdConfig;

/**
 * 事件统计：每个事件带上 appId 发往服务端，start 之前的事件先排队
 */
public class Tracker {
    public static final String EVENT_PATH = "/event";
    public static Tracker INSTANCE = new Tracker();

    public AdConfig config;
    public boolean started;
    /**
     * Guarded by the instance lock and emptied by start once its events are posted.
     */
    public final List<Map<String, Object>> pending = new ArrayList<>();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    /**
     * A second call posts nothing more, since the list is already empty. The context is not used.
     */
    public synchronized void start(Context context) {
        started = true;
        for (Map<String, Object> event : pending) {
            ConfigManager.getInstance().post(EVENT_PATH, event, null);
        }
        pending.clear();
    }

    public void track(String requestId, String adType, String adId, String sdkKey, String sourceId,
                      int event, int code, String reason) {
        trackWithExtra(requestId, adType, adId, sdkKey, sourceId, event, code, reason, null, null);
    }

    public synchronized void trackWithExtra(String requestId, String adType, String adId, String sdkKey,
                                            String sourceId, int event, int code, String reason,
                                            String key, String value) {
        Map<String, Object> item = new HashMap<>();
        // Events tracked before setConfig carry a null appId, even when they are sent later.
        item.put("appId", null == config ? null : config.appId);
        item.put("requestId", requestId);
        item.put("adType", adType);
        item.put("adId", adId);
        item.put("sdkKey", sdkKey);
        item.put("sourceId", sourceId);
        item.put("event", event);
        item.put("code", code);
        item.put("reason", reason);
        // At most one extra pair is added. A key such as event overwrites the standard field of
        // the same name.
        if (null != key) {
            item.put(key, value);
        }
        // Both paths post through the single-thread HTTP executor, so flushed and live events
        // reach the server in the order they were sent.
        if (started) {
            ConfigManager.getInstance().post(EVENT_PATH, item, null);
        } else {
            pending.add(item);
        }
    }
}
