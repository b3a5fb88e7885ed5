/*
 * Reads manifest data and the process name for the host app.
 */
package sdk.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppInfo {

    /** 宿主应用 manifest 中 application 的 meta-data，取不到时为 null */
    public static Bundle getMetaData(Context context) {
        try {
            // The bundle is null when the manifest declares no application meta-data, and an
            // unknown package also yields null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 当前进程名，Android P 及以上 */
    public static String getProcessName(Context context) {
        // Application.getProcessName exists from API 28 on, and the context argument is not used.
        return Application.getProcessName();
    }
}
