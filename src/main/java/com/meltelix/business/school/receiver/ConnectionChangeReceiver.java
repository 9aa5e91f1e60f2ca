package com.meltelix.business.school.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ToastUtils;

/**
 * Registered by MainActivity for connectivity changes: tells the user when the network is lost.
 * The state at registration (the sticky broadcast) is skipped; MainActivity checks it itself.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        if (!DvAppUtil.isNetworkAvailable(context)) {
            ToastUtils.show(context, "网络不给力");
        }
    }
}
