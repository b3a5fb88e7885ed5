/*
 * Static logger that drops any message below a global level, using android.util.Log priority
 * values; the default of ERROR hides debug output.
 */
package sdk.log;

import android.util.Log;

/**
 * SDK 日志：只输出不低于当前级别的日志
 */
public class SdkLog {
    public static int level = Log.ERROR;

    public static void setLevel(int level) {
        SdkLog.level = level;
    }

    public static void debug(String tag, String msg) {
        // Log.DEBUG is lower than Log.ERROR, so setting the level to DEBUG enables every method
        // here.
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void trace(String tag, String msg, Throwable e) {
        // trace is gated at ERROR like error, and it also logs the throwable's stack trace.
        if (level <= Log.ERROR) {
            Log.e(tag, msg, e);
        }
    }
}
