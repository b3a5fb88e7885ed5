/*
 * Keeps the app config fetched from the server and picks ad sources from it. fetch posts appId and
 * channel to the config path and stores the result only on success. getPlacement and pickSource
 * read that stored config, so they return null until a fetch has succeeded. recordError and post
 * send JSON bodies to paths under the server URL that NativeBridge provides. The single instance
 * lives in a static field that can be replaced.
 */
package sdk.core;

import android.content.Context;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import sdk.http.HttpCallback;
import sdk.http.HttpRequest;
import sdk.http.HttpResponse;
import sdk.model.AppConfig;
import sdk.model.ServerResult;
import sdk.util.HttpClient;

/**
 * 应用配置：拉取、保存，按权重选择广告源，上报失败
 */
public class ConfigManager {
    public static final String CONFIG_PATH = "/config";
    public static final String ERROR_PATH = "/error";
    /**
     * Not final, so another instance such as a test subclass can be put in its place; getInstance
     * returns whatever is stored here.
     */
    public static ConfigManager INSTANCE = new ConfigManager();

    public AppConfig appConfig;
    /**
     * Set by fetch and sent with every error report, and null before the first fetch.
     */
    public String appId;
    public final Random random = new Random();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public interface Callback {
        /** 配置拉取结果，失败时为 null */
        void onResult(AppConfig config);
    }

    public void fetch(Context context, String appId, String channel, final Callback callback) {
        // appId is stored before the request goes out, so later error reports carry it whether or
        // not the fetch succeeds.
        this.appId = appId;
        Map<String, Object> body = new HashMap<>();
        body.put("appId", appId);
        body.put("channel", channel);
        // The callback is bound to the main looper, so onResult always runs on the main thread.
        post(CONFIG_PATH, body, new HttpCallback<AppConfig>(Looper.getMainLooper()) {
            @Override
            public void onResponse(HttpRequest request, HttpResponse<AppConfig> response) {
                // A non-2xx status, or a 2xx body that parses to null, counts as failure. In that
                // case the previously stored config stays in place, but the callback still
                // receives null.
                AppConfig config = response.isSuccessful() ? response.getBody() : null;
                if (null != config) {
                    appConfig = config;
                }
                callback.onResult(config);
            }

            @Override
            public void onFailure(HttpRequest request, Throwable throwable) {
                callback.onResult(null);
            }
        });
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /** 配置中的广告商信息，可直接修改 */
    public Map<String, AppConfig.SdkInfo> getSdkInfos() {
        // Expects a fetched config to be present. A missing sdks map is replaced by an empty map
        // stored in the config, so callers can add entries that later lookups see.
        if (null == appConfig.sdks) {
            appConfig.sdks = new HashMap<>();
        }
        return appConfig.sdks;
    }

    public AppConfig.Placement getPlacement(String adId) {
        // Returns null rather than throwing when no config has been fetched or it lists no
        // placements.
        if (null == appConfig || null == appConfig.placements) {
            return null;
        }
        return appConfig.placements.get(adId);
    }

    /**
     * 在广告商仍可用的广告源中按权重随机选一个，没有时为 null
     */
    public AppConfig.AdSource pickSource(Context context, String type, String adId) {
        AppConfig.Placement placement = getPlacement(adId);
        if (null == placement || null == placement.sources) {
            return null;
        }
        List<AppConfig.AdSource> candidates = new ArrayList<>();
        int totalWeight = 0;
        for (AppConfig.AdSource source : placement.sources) {
            // Only sources whose sdk key is present in the sdks map take part in the draw, so
            // removing an entry from that map takes all its sources out.
            if (getSdkInfos().containsKey(source.getSdkKey())) {
                candidates.add(source);
                totalWeight += source.weight;
            }
        }
        // Returns null when no source qualifies or all their weights are zero; this also keeps
        // nextInt from getting a bound of zero.
        if (totalWeight <= 0) {
            return null;
        }
        // Example: weights 3 and 1 give a total of 4. A rand of 0 to 2 goes negative on the first
        // source, while 3 reaches 0 there and goes negative on the second, so the first source
        // wins three times in four.
        int rand = random.nextInt(totalWeight);
        for (AppConfig.AdSource source : candidates) {
            rand -= source.weight;
            // A weight-0 source never brings rand below zero, so it is never chosen.
            if (rand < 0) {
                return source;
            }
        }
        // Not reached when weights are non-negative, because rand is always below their total.
        return null;
    }

    /** 上报广告源请求失败 */
    public void recordError(String type, AppConfig.AdSource source, String adId, int code) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", appId);
        body.put("type", type);
        body.put("sdkKey", source.getSdkKey());
        body.put("sourceId", source.getSourceId());
        body.put("adId", adId);
        body.put("code", code);
        // Sent with a null callback, so neither a failed send nor a server error is reported back.
        post(ERROR_PATH, body, null);
    }

    /**
     * Turns the body into JSON with the shared Gson instance, encodes it as UTF-8 and posts it to
     * the server URL plus path on the client's single worker thread, with no tag, headers or query
     * parameters.
     */
    public <T> void post(String path, Object body, HttpCallback<T> callback) {
        HttpClient client = HttpClient.getInstance();
        client.post(null, NativeBridge.getInstance().getServerUrl() + path, null, null,
                client.gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json", callback);
    }
}
