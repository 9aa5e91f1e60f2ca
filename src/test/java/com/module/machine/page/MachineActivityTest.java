package com.module.machine.page;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Session;
import com.module.base.storage.PreferenceUtils;
import com.module.machine.value.MachineUrl;
import com.module.user.page.UserAssetsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The digital-assets page: behind the account checks, a web session from the stand-in, then its page. */
@RunWith(RobolectricTestRunner.class)
public class MachineActivityTest {

    @Test
    public void theAssetsRowLogsInToTheWebPageOfTheUsersAssets() throws Exception {
        Session.signInZhangsan();
        PreferenceUtils.getInstance().saveParam("assets_show", true);
        UserAssetsActivity assets = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        assets.findViewById(R.id.item_exchange_assets).performClick();
        ShadowLooper.idleMainLooper();
        Intent[] opened = new Intent[1];
        Await.until("the account checks", () -> (opened[0] = Opened.next(MachineActivity.class)) != null);
        MachineActivity machine = Robolectric.buildActivity(MachineActivity.class, opened[0]).setup().get();
        WebView web = machine.findViewById(R.id.webView);
        Await.until("the page loaded", () -> MachineUrl.MACHINE_MAIN_URL.equals(Shadows.shadowOf(web).getLastLoadedUrl()));

        String cookie = CookieManager.getInstance().getCookie(MachineUrl.MACHINE_MAIN_URL);
        assertTrue(cookie, cookie.contains("JSESSIONID="));
        HttpURLConnection page = (HttpURLConnection) new URL(MachineUrl.MACHINE_MAIN_URL).openConnection();
        page.setRequestProperty("Cookie", cookie);
        try (InputStream in = page.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("张三") && html.contains("余额：0.00元"));
        }
    }
}
