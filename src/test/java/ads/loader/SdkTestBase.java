/*
 * The base for the SDK tests rebuilds server, app, manager and the calls list's owner before every
 * test, so each test sees a fresh server and empty singletons. Its helpers drive the Robolectric
 * main looper. SDK and placeholder callbacks are posted there, while HTTP replies come from server
 * threads.
 */
package ads.loader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import sdk.core.ConfigManager;
import sdk.core.NativeBridge;
import sdk.core.Tracker;
import sdk.network.NetworkMonitor;

/**
 * 每个测试起一个服务端替身（端口由系统分配），把 meta-data 指向它，并重置 SDK 的单例
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    public AdServer server;
    public Application app;
    public AdManager manager;
    /** 回调按顺序记下的事件 */
    public final List<String> calls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. Config files are read from stubs/adserver,
        // relative to the working directory.
        server = new AdServer(0, new File("stubs/adserver"));
        app = RuntimeEnvironment.getApplication();
        // This must be set before initSdk, which is expected to read the server address under this
        // meta-data key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(NativeBridge.SERVER_KEY, server.url());
        manager = AdManager.Holder.INSTANCE = new AdManager();
        ConfigManager.INSTANCE = new ConfigManager();
        Tracker.INSTANCE = new Tracker();
        // The static listener list outlives each test, so it is emptied here along with the
        // singletons.
        NetworkMonitor.listeners.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static AdConfig config(String appId, String appKey) {
        AdConfig config = new AdConfig();
        config.appId = appId;
        config.appKey = appKey;
        config.debug = true;
        return config;
    }

    /** 以演示应用初始化 SDK 并等待配置就绪 */
    public Activity initDemo() {
        manager.initSdk(app, config("demo-app", "demo-key"), null);
        waitFor(() -> manager.loadState == 2);
        return Robolectric.setupActivity(Activity.class);
    }

    /** 驱动主线程直到条件成立，后台线程的 HTTP 应答也在此期间到达 */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time, not simulated time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            // Each pass runs every main-looper task now due, then sleeps 5 ms so background HTTP
            // threads can post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than leaving the loop running.
                throw new AssertionError(e);
            }
        }
    }

    /** 让主线程的模拟时钟前进 */
    public static void advance(long millis) {
        // Runs tasks due within the period; for example, a postDelayed of 3000 ms runs when
        // advancing 3000 but not when advancing 2999.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
