// Stand-in written for this project: the part of the JPush API this app uses.
package cn.jpush.android.api;

import android.content.Context;

/** How a push notification looks: small icon, flags and default sound/vibration. */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    protected final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
