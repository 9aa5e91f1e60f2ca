package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** The profile: what it shows, and each thing a user edits from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @AfterClass
    public static void seedProfilesAgain() throws Exception {
        Backend.restart();
    }

    private static Personalinformation profile() {
        Personalinformation profile = Robolectric.buildActivity(Personalinformation.class).setup().get();
        Await.until("the profile", () -> text(profile, R.id.tv_nickename).length() > 0);
        return profile;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theProfileShowsTheUsersFactsAndTheNicknameIsChanged() {
        Session.signInZhangsan();
        Personalinformation profile = profile();
        assertEquals("张三", text(profile, R.id.tv_nickename));
        assertEquals("男", text(profile, R.id.textview_sex));
        assertEquals("1990-05-20", text(profile, R.id.text_date));
        assertEquals("138****0001", text(profile, R.id.text_bind));
        assertEquals("张三", text(profile, R.id.isbounds));

        NickNameActivity nick = next(profile, R.id.nicheng_person, NickNameActivity.class);
        EditText name = nick.findViewById(R.id.neck_name);
        Await.until("the nickname", () -> "张三".contentEquals(name.getText()));
        name.setText("张三同学");
        nick.findViewById(R.id.neck_bt).performClick();
        Await.until("the change", nick::isFinishing);
        assertEquals("张三同学", text(profile(), R.id.tv_nickename));
    }

    /** A row tapped before the profile is asked for takes the not-yet-set branch. */
    @Test
    public void rowsTappedBeforeTheProfileArrives() {
        Session.signInZhangsan();
        Personalinformation profile = Robolectric.buildActivity(Personalinformation.class).create().get();
        profile.findViewById(R.id.bind_phone).performClick();
        assertEquals(InformationActivity.class.getName(),
                Shadows.shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.rL_JIAOYI).performClick();
        assertEquals("请先实名认证", Screen.toast());
    }

    @Test
    public void sexAndBirthdayAreSet() {
        Session.signIn("10003", "wangwu", "Wangwu88");
        Personalinformation profile = profile();
        SexActivity sex = next(profile, R.id.rl_sex, SexActivity.class);
        sex.findViewById(R.id.rb_sex_male).performClick();
        sex.findViewById(R.id.btn_sex_save).performClick();
        Await.until("the sex", sex::isFinishing);

        profile.findViewById(R.id.rl_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the birthday", () -> "2001-3-5".equals(text(profile, R.id.text_date)));

        Personalinformation again = profile();
        Await.until("the sex", () -> "男".equals(text(again, R.id.textview_sex)));
        assertEquals("2001-03-05", text(again, R.id.text_date));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarPickedFromTheAlbumIsUploaded() throws Exception {
        Session.signInZhangsan();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Personalinformation profile = profile();
        profile.findViewById(R.id.rl_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_album).performClick();
        Intent pick = Shadows.shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Shadows.shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Await.until("the upload", () -> "上传成功".equals(Screen.toast()));
        try (InputStream in = new URL("https://www.learning.example/api/v2/getImg.jspx?userid=10001").openStream()) {
            String img = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("body").get("img").getAsString();
            assertTrue(img, img.startsWith("upload/avatar-10001"));
        }
    }

    @Test
    public void theIdentityIsPickedFromTheScreenTheMainScreenOpensForIt() {
        Session.signInZhangsan();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new Event.ActivityEvent());
        Intent intent;
        do {
            intent = Shadows.shadowOf(main).getNextStartedActivity();
        } while (!PersonalShenFenActivity.class.getName().equals(intent.getComponent().getClassName()));
        PersonalShenFenActivity screen = Robolectric.buildActivity(PersonalShenFenActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.grid);
        Await.until("the identities", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals("创业者", Screen.texts(grid.getAdapter().getView(2, null, grid)).trim());

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Await.until("the choice", () -> "3".equals(ShareUserInfo.getInstance(screen).getUserIdentityId()));
    }

    @Test
    public void aReferrerIsLookedUpAndAddedFromTheProfile() {
        Session.signIn("10003", "wangwu", "Wangwu88");
        Personalinformation profile = profile();
        TuiJianActivity lookup = next(profile, R.id.rl_tuijian, TuiJianActivity.class);
        ((EditText) lookup.findViewById(R.id.neck_name)).setText("lisi");
        lookup.findViewById(R.id.neck_bt).performClick();
        Intent[] found = new Intent[1];
        Await.until("the user found", () -> (found[0] = Shadows.shadowOf(lookup).getNextStartedActivity()) != null);
        QueryActivityy query = Robolectric.buildActivity(QueryActivityy.class, found[0]).setup().get();
        assertEquals("李四", text(query, R.id.studentName));
        assertEquals("女", text(query, R.id.studentSex));
        assertEquals("138****0002", text(query, R.id.studentPhone));
        query.findViewById(R.id.Query_btn).performClick();
        Await.until("the referrer", () -> "添加推荐人成功".equals(Screen.toast()));
        Await.until("the profile's referrer", () -> "李四".equals(text(profile(), R.id.text_tuijian)));
    }

    @Test
    public void anInviterIsSetByIdButNeverOneself() {
        Session.signInZhangsan();
        InvitingActivity invite = Robolectric.buildActivity(InvitingActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.tv_invite)).setText("10001");
        invite.findViewById(R.id.bt_done1).performClick();
        Await.until("the refusal", () -> "不可添加本人为推荐人".equals(Screen.toast()));
        ((EditText) invite.findViewById(R.id.tv_invite)).setText("10002");
        invite.findViewById(R.id.bt_done1).performClick();
        Await.until("the inviter", invite::isFinishing);
        assertEquals("添加推荐人成功", Screen.toast());
    }

    @Test
    public void anAddressIsAddedWithTheAreaPicker() {
        Session.signInZhangsan();
        MapAddressActivity book = Robolectric.buildActivity(MapAddressActivity.class).setup().get();
        ListView list = book.findViewById(R.id.list);
        Await.until("the addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(rows(list).contains("张三\n13800000001\n广东省广州市天河区天河路100号"));

        MapActivity add = next(book, R.id.ButtonAdd, MapActivity.class);
        ((EditText) add.findViewById(R.id.etName)).setText("王老师");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900001111");
        ((EditText) add.findViewById(R.id.EtAdress)).setText("建国路1号");
        add.findViewById(R.id.Tvaddress).performClick();
        pick(add, "北京市");
        pick(add, "北京市辖区");
        pick(add, "朝阳区");
        Await.until("the area", () -> "北京市北京市辖区朝阳区".equals(text(add, R.id.Tvaddress)));
        add.findViewById(R.id.neck_bt).performClick();
        Await.until("the saving", add::isFinishing);

        MapAddressActivity again = Robolectric.buildActivity(MapAddressActivity.class).setup().get();
        ListView rows = again.findViewById(R.id.list);
        Await.until("two addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        assertTrue(rows(rows).contains("王老师\n13900001111\n北京市北京市辖区朝阳区建国路1号"));
    }

    @Test
    public void theAddressBookIsReadAndChangedOverHttps() throws Exception {
        Backend.restartWith("{\"receivers\":[{\"id\":\"2\",\"userId\":\"10001\",\"consignee\":\"王老师\","
                + "\"mobile\":\"13900001111\",\"areaId\":\"20106\",\"address\":\"建国路1号\",\"isDefault\":false}]}");
        try {
            Session.signInZhangsan();
            Backend.httpsOnly(() -> {
                MapAddressActivity book = Robolectric.buildActivity(MapAddressActivity.class).setup().get();
                ListView list = book.findViewById(R.id.list);
                Await.until("the addresses", () -> list.getAdapter() != null && rows(list).contains("王老师"));

                row(list, "王老师").findViewById(R.id.rl_btn).performClick();
                Intent[] edit = new Intent[1];
                Await.until("the address to edit", () -> (edit[0] = Started.intent(book, MapActivity.class)) != null);
                assertEquals("广东省", edit[0].getStringExtra("Sheng"));

                row(list, "王老师").findViewById(R.id.llcheck).performClick();
                Await.until("the new default", () -> ((CheckBox) row(list, "王老师").findViewById(R.id.cb_box)).isChecked());

                row(list, "王老师").findViewById(R.id.rl_can).performClick();
                Await.until("the deletion", () -> !rows(list).contains("王老师"));
            });
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void nicknamesAndAddressesMustHaveTheirForm() {
        Session.signInZhangsan();
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        EditText name = nick.findViewById(R.id.neck_name);
        Await.until("the nickname", () -> name.length() > 0);
        name.setText("张三@");
        nick.findViewById(R.id.neck_bt).performClick();
        assertEquals("昵称不允许输入特殊符号！", Screen.toast());
        name.setText("张 三 丰");
        nick.findViewById(R.id.neck_bt).performClick();
        assertEquals("昵称格式不正确", Screen.toast());
        name.setText("张三");
        nick.findViewById(R.id.neck_bt).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("4-8"));
        assertFalse(nick.isFinishing());

        MapActivity add = Robolectric.buildActivity(MapActivity.class).setup().get();
        add.findViewById(R.id.neck_bt).performClick();
        assertEquals("请输入收货人姓名", Screen.toast());
        ((EditText) add.findViewById(R.id.etName)).setText("王老师");
        ((EditText) add.findViewById(R.id.etPhone)).setText("1390000");
        add.findViewById(R.id.neck_bt).performClick();
        assertEquals("手机号格式不正确", Screen.toast());
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900001111");
        add.findViewById(R.id.neck_bt).performClick();
        assertEquals("请输入收货地址", Screen.toast());
        ((EditText) add.findViewById(R.id.EtAdress)).setText("建国路1号");
        add.findViewById(R.id.neck_bt).performClick();
        assertEquals("请输入所在地址", Screen.toast());
        assertFalse(add.isFinishing());
    }

    /** The texts of all rows of a list, shown or not. */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(Screen.texts(list.getAdapter().getView(i, null, list)));
        }
        return all.toString();
    }

    /** The row of the list that shows NAME, as the list makes it. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screen.texts(row).contains(name)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /** Taps the area of that name in the picker once the level is loaded. */
    private static void pick(MapActivity screen, String area) {
        Await.until(area, () -> indexOf(screen.ListView, area) >= 0);
        int at = indexOf(screen.ListView, area);
        screen.ListView.performItemClick(screen.ListView.getAdapter().getView(at, null, screen.ListView), at, at);
    }

    private static int indexOf(AdapterView<?> list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (Screen.texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        return -1;
    }
}
