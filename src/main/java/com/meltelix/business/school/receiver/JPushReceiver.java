package com.meltelix.business.school.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltelix.business.school.activity.JPushWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Declared in the manifest for the push service's broadcasts: when the user taps a notification, opens its page
 * (JPushWebActivity) under the notification's title, with the page's URL from the notification's extras ("url").
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Intent page = new Intent(context, JPushWebActivity.class);
        page.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        try {
            page.putExtra("url", new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
    }
}
