// Stand-in written for this project: the part of the JPush API this app uses.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Push settings. The stand-in connects to no push service: it keeps the notification builders,
 * alias and tags the app sets, and its lifecycle calls do nothing.
 */
public final class JPushInterface {

    private static final String TAG = "JPush";

    /** Broadcast action of the push service when the user opens (taps) a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Intent extra with the title of the notification that opened a page. */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    /** Intent extra with the notification's extras, a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    private JPushInterface() {
    }

    public static synchronized void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        BUILDERS.put(builderId, builder);
    }

    /** A null alias or null tags leave the current value as it is. */
    public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
        Log.d(TAG, "alias " + JPushInterface.alias + ", tags " + JPushInterface.tags + " kept locally");
    }

    public static void onResume(Context context) {
        // no push statistics to report
    }

    public static void onPause(Context context) {
        // no push statistics to report
    }
}
