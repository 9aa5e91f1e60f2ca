package com.meltelix.business.school.receiver;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.JPushWebActivity;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.services.YcServices;
import com.meltelix.business.school.services.keepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

/** A tapped push notification, broadcast as the push service sends it, reaches the page it names; the push service is kept running. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Test
    public void anOpenedNotificationOpensItsPageUnderItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "五一课程上新")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"https://www.school.example/media/page/notice-2.html\"}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        JPushWebActivity page = Opened.open(JPushWebActivity.class);
        assertTrue(Screen.texts(page).contains("五一课程上新"));
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(url, Backend.get(url).contains("五一期间新上线三门课程。"));
    }

    @Test
    public void theKeepAliveServiceStartsItsPartnerAndThePushService() {
        Robolectric.buildService(YcServices.class).create().startCommand(0, 1);
        List<String> started = new ArrayList<>();
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(keepService.class.getName()) && started.contains(PushService.class.getName()));
    }
}
