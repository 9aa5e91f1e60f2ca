package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;
import com.module.course.course.VideoCourseActivity;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Sharing a course from its page: the share panel and what each target answers through its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void signedIn() {
        Taps.enable();
        Session.signInZhangsan();
    }

    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void aCourseIsSharedThroughThePanelAndEachTargetAnswers() {
        Intent course = new Intent(RuntimeEnvironment.getApplication(), VideoCourseActivity.class).putExtra("course_id", "101");
        VideoCourseActivity page = Robolectric.buildActivity(VideoCourseActivity.class, course).setup().get();
        Await.until("course detail", () -> Screen.texts(page).contains("战略管理入门"));
        Taps.tap(page.findViewById(R.id.iv_share));
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Share2Other.class.getName(), share.getComponent().getClassName());
        assertEquals("101", share.getStringExtra("courseid"));
        assertEquals("战略管理入门", share.getStringExtra("courseName"));

        Share2Other panel = Robolectric.buildActivity(Share2Other.class, share).setup().get();
        String targets = Screen.texts(panel);
        assertTrue(targets, targets.contains("微信") && targets.contains("朋友圈") && targets.contains("QQ空间"));
        panel.findViewById(R.id.share_to_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        panel.findViewById(R.id.share_to_qq).performClick();
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        install("com.sina.weibo");
        byte[][] sentPicture = new byte[1][];
        IWeiboShareAPI weibo = panel.mWeiboShareAPI;
        panel.mWeiboShareAPI = new IWeiboShareAPI() {
            public boolean registerApp() {
                return weibo.registerApp();
            }

            public boolean isWeiboAppInstalled() {
                return weibo.isWeiboAppInstalled();
            }

            public boolean sendRequest(Activity activity, BaseRequest request) {
                sentPicture[0] = ((SendMultiMessageToWeiboRequest) request).multiMessage.imageObject.imageData;
                return weibo.sendRequest(activity, request);
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return weibo.handleWeiboResponse(intent, handler);
            }
        };
        panel.findViewById(R.id.share_to_sinaweibo).performClick();
        // the request goes once the course's picture has loaded, and carries it
        Await.until("the Weibo answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull("the picture in the Weibo request", sentPicture[0]);
    }

    /** WeChat on the phone, signed with the certificate that WeChat's SDK checks it against. */
    private static void installWeChat() throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tencent.mm";
        app.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** How many requests the app handed to WeChat's SDK. */
    private static long weChatRequests() {
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> l.msg.startsWith("sendReq")).count();
    }

    @Test
    public void aCourseSharedToWeChatIsOneRequest() throws ReflectiveOperationException {
        installWeChat();
        Intent course = new Intent(RuntimeEnvironment.getApplication(), VideoCourseActivity.class).putExtra("course_id", "101");
        VideoCourseActivity page = Robolectric.buildActivity(VideoCourseActivity.class, course).setup().get();
        Await.until("course detail", () -> Screen.texts(page).contains("战略管理入门"));
        Taps.tap(page.findViewById(R.id.iv_share));
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Share2Other panel = Robolectric.buildActivity(Share2Other.class, share).setup().get();
        panel.findViewById(R.id.share_to_wechat).performClick();
        Await.until("the share handed to WeChat", () -> weChatRequests() > 0);
        Await.during(1000);
        assertEquals(1, weChatRequests());
    }

    /** A business card, which carries its page and no course type, goes to QQ, Qzone and Weibo. */
    @Test
    public void aBusinessCardIsSharedToQqQzoneAndWeibo() {
        install("com.tencent.mobileqq");
        install("com.sina.weibo");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), Share2Other.class).putExtra("from", "MyBusinessCardActivity")
                .putExtra("webUrlMyBusinessCard", "https://www.school.example//card.jspx?uid=10001").putExtra("nickName", "张三");
        for (int target : new int[]{R.id.share_to_qq, R.id.share_to_qqzone}) {
            Share2Other panel = Robolectric.buildActivity(Share2Other.class, card).setup().get();
            panel.findViewById(target).performClick();
            assertTrue(panel.isFinishing());
        }
        Robolectric.buildActivity(Share2Other.class, card).setup().get().findViewById(R.id.share_to_sinaweibo).performClick();
        Await.until("the Weibo answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A poster saved on the promotion page and shared to WeChat is still drawn on that page afterwards. */
    @Test
    public void aSharedPosterStaysOnItsPage() throws ReflectiveOperationException {
        installWeChat();
        Bitmap poster = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        ((MyApplication) RuntimeEnvironment.getApplication()).setBitmap(poster);
        Intent share = new Intent(RuntimeEnvironment.getApplication(), Share2Other.class).putExtra("from", "MyBusinessCardActivity")
                .putExtra("bitmap", 1).putExtra("isShare", true);
        Robolectric.buildActivity(Share2Other.class, share).setup().get().findViewById(R.id.share_to_wechat).performClick();
        assertEquals(1, weChatRequests());
        assertFalse(poster.isRecycled());
    }

    /** A poster whose picture the server doesn't have is no share, and says so. */
    @Test
    public void aPosterThatCannotBeLoadedFailsToShare() throws ReflectiveOperationException {
        installWeChat();
        Intent share = new Intent(RuntimeEnvironment.getApplication(), Share2Other.class).putExtra("from", "MyBusinessCardActivity")
                .putExtra("imgPath", "https://www.promotion.example/none.png").putExtra("isSharePic", true);
        Robolectric.buildActivity(Share2Other.class, share).setup().get().findViewById(R.id.share_to_wechat).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, weChatRequests());
    }

    @Test
    public void theLandscapePanelSharesToQqThroughItsStandIn() {
        install("com.tencent.mobileqq");
        Intent share = new Intent(RuntimeEnvironment.getApplication(), VideoLandShareActivity.class)
                .putExtra("courseName", "战略管理入门").putExtra("courseid", "101").putExtra("type", "VideoActivity");
        VideoLandShareActivity panel = Robolectric.buildActivity(VideoLandShareActivity.class, share).setup().get();
        panel.findViewById(R.id.mmc).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isFinishing());
    }
}
