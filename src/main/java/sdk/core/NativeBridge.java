/*
 * Holds the server base URL read from the host app's manifest meta-data under the sdk.server key.
 * init must run before any post, because every post prepends this value to its path.
 */
package sdk.core;

import android.content.Context;
import android.os.Bundle;

import ads.loader.AdConfig;
import sdk.util.AppInfo;

/**
 * 服务端地址：取自宿主 manifest 的 meta-data
 */
public class NativeBridge {
    /** meta-data 中服务端地址的 key */
    public static final String SERVER_KEY = "sdk.server";
    public static NativeBridge INSTANCE = new NativeBridge();

    public String serverUrl;

    public static NativeBridge getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdConfig config) {
        Bundle metaData = AppInfo.getMetaData(context);
        // Null when the meta-data or the key is missing. The config argument is not read.
        serverUrl = null == metaData ? null : metaData.getString(SERVER_KEY);
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
