package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings page: version, cache, about, the WeChat groups and the version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static <T extends Activity> T next(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSettingsShowTheVersionAndCacheSizeAndTheCacheIsCleared() {
        Session.signInZhangsan();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", text(settings, R.id.loacl_version));
        assertTrue(text(settings, R.id.sise).endsWith("B"));

        ClearCacheActivity clear = next(settings, R.id.clear, ClearCacheActivity.class);
        clear.findViewById(R.id.dailog_doit).performClick();
        assertTrue(clear.isFinishing());
        assertEquals("清理完成", Screen.toast());
        assertEquals("0B", text(settings, R.id.sise));

        settings.findViewById(R.id.loacl_versionss).performClick();
        Await.until("the version check", () -> "已经是最新版本".equals(Screen.toast()));
    }

    @Test
    public void aboutAndTheWechatGroupsOpenFromTheSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AboutActivity about = next(settings, R.id.about_rl111, AboutActivity.class);
        assertEquals("当前版本 1.0", text(about, R.id.tv_about_version));

        GroupActivity groups = next(settings, R.id.about_r, GroupActivity.class);
        ListView list = groups.findViewById(R.id.lv_up);
        Await.until("the groups", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.namejia);
        assertEquals("复制商学院学习交流群", row.getText().toString());
        row.performClick();
        ClipboardManager clipboard = (ClipboardManager) groups.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bizschool-study", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("检查到您手机没有此应用，请安装后使用该功能", Screen.toast());
    }

    @Test
    public void aNewerReleaseIsOfferedAndItsNotesAndDownloadOpen() throws Exception {
        Backend.restartWith("{\"appVersions\":[{\"tool\":\"2\",\"code\":2,\"version\":\"1.1\","
                + "\"appurl\":\"https://www.school.example/media/page/app-download.html\",\"des\":\"新增课程下载。\"}]}");
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            Await.until("the check on opening", () -> "有更新".equals(text(settings, R.id.text_done)));
            settings.findViewById(R.id.loacl_versionss).performClick();
            Await.until("the update question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
            ValidatorVersion update = Robolectric.buildActivity(ValidatorVersion.class, intent).setup().get();
            assertEquals("新增课程下载。", text(update, R.id.tv_version_des));
            update.findViewById(R.id.btn_version_update).performClick();
            assertEquals("https://www.school.example/media/page/app-download.html",
                    Shadows.shadowOf(update).getNextStartedActivity().getDataString());
            update.onBackPressed();
            assertTrue(update.isFinishing());

            // the main screen makes the same release a must
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent[] forced = new Intent[1];
            Await.until("the forced update", () -> {
                Intent next = Shadows.shadowOf(main).getNextStartedActivity();
                if (next != null && ForceValidatorVersion.class.getName().equals(next.getComponent().getClassName())) {
                    forced[0] = next;
                }
                return forced[0] != null;
            });
            ForceValidatorVersion must = Robolectric.buildActivity(ForceValidatorVersion.class, forced[0]).setup().get();
            assertEquals("新增课程下载。", text(must, R.id.tv_version_des));
        } finally {
            Backend.restart();
        }
    }
}
