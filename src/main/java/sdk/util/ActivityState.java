/*
 * Single check for whether an activity can still take UI work: it must be non-null, not finishing
 * and not destroyed.
 */
package sdk.util;

import android.app.Activity;

public class ActivityState {

    /** Activity 不为空、未结束且未销毁 */
    public static boolean isAlive(Activity activity) {
        return null != activity && !activity.isFinishing() && !activity.isDestroyed();
    }
}
