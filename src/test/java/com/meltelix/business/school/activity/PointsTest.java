package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.fragment.MyJIfenClassFragment;
import com.meltelix.business.school.fragment.MyJIfenNewFragment;
import com.meltelix.business.school.fragment.MyjifenVIPFragment;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.harness.Tap;
import com.meltelix.business.school.bean.MyJIfenClassEvent;
import com.meltelix.business.school.utils.ShareClassNumInfo;
import com.meltelix.business.school.utils.ShareClassNumTwoInfo;
import com.meltelix.business.school.utils.ShareDexInfo;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareNumInfo;
import com.module.user.page.UserAssetsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** My points with its three tabs, explanations and filters; the points earned and used. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PointsTest {

    /** zhangsan's points: 400 VIP exchange, 300 VIP income, 200 + 80 class finance, 50 new module. */
    public static final String POINTS = "{\"pointFlows\": ["
            + "{\"userId\":\"10001\",\"account\":\"vipWithdraw\",\"amount\":\"500\",\"kind\":\"2\",\"title\":\"学习任务奖励\",\"remark\":\"完成课程\",\"time\":\"2024-05-01 10:00:00\"},"
            + "{\"userId\":\"10001\",\"account\":\"vipProfit\",\"amount\":\"300\",\"kind\":\"1\",\"title\":\"推广奖励\",\"remark\":\"好友购课\",\"time\":\"2024-05-02 10:00:00\"},"
            + "{\"userId\":\"10001\",\"account\":\"vipWithdraw\",\"amount\":\"-100\",\"kind\":\"3\",\"title\":\"积分兑换余额\",\"remark\":\"兑换余额10元\",\"time\":\"2024-05-03 10:00:00\"},"
            + "{\"userId\":\"10001\",\"account\":\"classWithdraw\",\"amount\":\"200\",\"kind\":\"0\",\"title\":\"购买产品奖励\",\"remark\":\"类理财A\",\"time\":\"2024-05-04 10:00:00\"},"
            + "{\"userId\":\"10001\",\"account\":\"classProfit\",\"amount\":\"80\",\"kind\":\"1\",\"title\":\"交易奖励\",\"remark\":\"类理财B\",\"time\":\"2024-05-05 10:00:00\"},"
            + "{\"userId\":\"10001\",\"account\":\"new\",\"amount\":\"20\",\"fromtype\":\"1\",\"title\":\"每日签到\",\"time\":\"2024-05-06 10:00:00\"},"
            + "{\"userId\":\"10001\",\"account\":\"new\",\"amount\":\"30\",\"fromtype\":\"2\",\"title\":\"完成课程学习\",\"time\":\"2024-05-07 10:00:00\"}]}";

    @BeforeClass
    public static void zhangsanHasPoints() throws Exception {
        Backend.restartWith(POINTS);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signedIn() {
        Session.signInZhangsan();
        ShareDexInfo.thisShare = null;
        ShareNumInfo.thisShare = null;
        ShareClassNumInfo.thisShare = null;
        ShareClassNumTwoInfo.thisShare = null;
    }

    /** My points as "my assets" opens it. */
    static MyJIfenActivity openMyPoints() {
        UserAssetsActivity assets = Robolectric.buildActivity(UserAssetsActivity.class).setup().get();
        Tap.on(assets.findViewById(R.id.item_score));
        return Started.screen(assets, MyJIfenActivity.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MyJIfenActivity points, Class<T> type) {
        for (Fragment f : points.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** What the filters sent. */
    public static class Heard {
        String classType;
        String miner;

        @Subscribe
        public void on(MyJIfenClassEvent e) {
            classType = e.getTypeCode();
        }

        @Subscribe
        public void on(Event.MyMinerEvent e) {
            miner = e.fromType;
        }
    }

    static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    static String shows(Fragment tab) {
        return Screen.texts(tab.getView());
    }

    @Test
    public void myPointsShowTheBalancesAndRecordsOfEachTab() {
        MyJIfenActivity points = openMyPoints();
        MyjifenVIPFragment vip = tab(points, MyjifenVIPFragment.class);
        Await.until("the VIP records and balance", () -> shows(vip).contains("学习任务奖励") && "300".equals(text(vip, R.id.tv_jiaoyijifen)));
        assertEquals("400", text(vip, R.id.tv_duihuan_jifen));
        assertEquals("300", text(vip, R.id.tv_jiaoyijifen));
        assertTrue(shows(vip).contains("-100"));

        Tap.on(points.findViewById(R.id.ll_lei));
        MyJIfenClassFragment cls = tab(points, MyJIfenClassFragment.class);
        Await.until("the class-finance records and balance", () -> shows(cls).contains("购买产品奖励") && "80".equals(text(cls, R.id.tv_jiaoyijifen)));
        assertEquals("200", text(cls, R.id.tv_duihuan_jifen));
        assertEquals("80", text(cls, R.id.tv_jiaoyijifen));
        assertFalse(shows(cls).contains("推广奖励"));

        Tap.on(points.findViewById(R.id.ll_new));
        MyJIfenNewFragment fresh = tab(points, MyJIfenNewFragment.class);
        Await.until("the new-module records and balance", () -> shows(fresh).contains("每日签到") && "50".equals(text(fresh, R.id.tv_jiaoyijifen)));
        assertEquals("50", text(fresh, R.id.tv_jiaoyijifen));
    }

    /** Coming back from the locked points after pulling past the last class records reloads their first page. */
    @Test
    public void theClassRecordsStayWhenLockedPointsCloseAfterTheLastPage() {
        MyJIfenActivity points = openMyPoints();
        Tap.on(points.findViewById(R.id.ll_lei));
        MyJIfenClassFragment cls = tab(points, MyJIfenClassFragment.class);
        Await.until("the class-finance records", () -> shows(cls).contains("购买产品奖励"));
        View footer = cls.getView().findViewById(R.id.text_foot);
        cls.onLoadMore(cls.getView().findViewById(R.id.pull_view_lec));
        Await.until("the end of the records", () -> footer.getVisibility() == View.VISIBLE);

        // The footer is hidden here only to see when the reload's reply has come.
        footer.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new Event.MyJeEvent());
        Await.until("the reloaded records", () -> footer.getVisibility() == View.VISIBLE);
        String rows = Screen.rows(cls.getView().findViewById(R.id.lv_myjifen));
        assertTrue(rows, rows.contains("购买产品奖励") && rows.contains("交易奖励"));
    }

    /** After a page of records fails, a drag over the error view loads nothing: its retry asks for that page again. */
    @Test
    public void theRetryAsksForTheFailedPageAgain() throws Exception {
        MyJIfenActivity points = openMyPoints();
        MyjifenVIPFragment vip = tab(points, MyjifenVIPFragment.class);
        Await.until("the VIP records", () -> shows(vip).contains("学习任务奖励"));
        View error = vip.getView().findViewById(R.id.error);
        Backend.stop();
        try {
            vip.onLoadMore(vip.getView().findViewById(R.id.pull_view_lec));
            Await.until("the error view", () -> error.getVisibility() == View.VISIBLE);
        } finally {
            Backend.restartWith(POINTS);
        }

        View screen = vip.getView();
        long now = SystemClock.uptimeMillis();
        float x = screen.getWidth() / 2f;
        float y = screen.getHeight() * 0.9f;
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 80, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - 800, 0));
        ShadowLooper.idleMainLooper();

        Tap.on(error.findViewById(R.id.btnReset));
        Await.until("the retried page", () -> Backend.answered("getAccountsList").contains("pagenum=[2]"));
        assertFalse(Backend.answered("getAccountsList").contains("pagenum=[3]"));
    }

    @Test
    public void questionMarksExplainThePointsAndCloseOnATap() {
        MyJIfenActivity points = openMyPoints();
        MyjifenVIPFragment vip = tab(points, MyjifenVIPFragment.class);
        Tap.on(vip.getView().findViewById(R.id.imagejiao));
        DialogMyshouyiWenhao income = Started.screen(points, DialogMyshouyiWenhao.class);
        assertTrue(Screen.texts(income).contains("VIP收益积分"));
        Tap.on(income.findViewById(R.id.ll_body));
        assertTrue(income.isFinishing());

        Tap.on(vip.getView().findViewById(R.id.imageViewd));
        assertTrue(Screen.texts(Started.screen(points, DialogMyjfWenhao.class)).contains("VIP兑换积分"));
    }

    @Test
    public void aFilterReloadsTheListWithTheChosenDirection() {
        MyJIfenActivity points = openMyPoints();
        MyjifenVIPFragment vip = tab(points, MyjifenVIPFragment.class);
        Await.until("the VIP records and balance", () -> shows(vip).contains("学习任务奖励") && "300".equals(text(vip, R.id.tv_jiaoyijifen)));
        Tap.on(vip.getView().findViewById(R.id.ll_shuaixuan));
        DiaoLogMyjf filter = Started.screen(points, DiaoLogMyjf.class);
        Tap.on(filter.findViewById(R.id.txt_three));
        Tap.on(filter.findViewById(R.id.myjifen_txt));

        assertTrue(filter.isFinishing());
        Await.until("only the spent points", () -> !shows(vip).contains("学习任务奖励"));
        assertTrue(shows(vip).contains("积分兑换余额"));
    }

    /** The choices of the filters stay for the next opening, and leaving my points forgets them. */
    @Test
    public void filterChoicesAreKeptUntilMyPointsCloses() {
        DiaoLogMylei first = Robolectric.buildActivity(DiaoLogMylei.class).setup().get();
        Tap.on(first.findViewById(R.id.lx_three));
        Tap.on(first.findViewById(R.id.txt_quxiao));

        Heard listener = new Heard();
        EventBus.getDefault().register(listener);
        try {
            DiaoLogMylei again = Robolectric.buildActivity(DiaoLogMylei.class).setup().get();
            Tap.on(again.findViewById(R.id.myjifen_txt));
            assertEquals("1", listener.classType);
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        Robolectric.buildActivity(MyJIfenActivity.class).setup().destroy();
        assertNull(ShareClassNumTwoInfo.getInstance(RuntimeEnvironment.getApplication()).getJilu());
    }

    /** Leaving my points forgets its own choice only: the guest's identity kept in the same file stays. */
    @Test
    public void leavingMyPointsKeepsTheGuestIdentity() {
        SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences(ShareNoUerId.SHARE_LOCAL_USER, 0);
        file.edit().putString(ShareNoUerId.INDEX, "2").commit();
        ShareNumInfo.getInstance(RuntimeEnvironment.getApplication()).addJilu("5");
        Robolectric.buildActivity(MyJIfenActivity.class).setup().destroy();
        assertNull(ShareNumInfo.getInstance(RuntimeEnvironment.getApplication()).getJilu());
        assertEquals("2", file.getString(ShareNoUerId.INDEX, null));
    }

    @Test
    public void theMinerFilterSendsItsChoice() {
        Heard listener = new Heard();
        EventBus.getDefault().register(listener);
        try {
            DiaMinerJilu filter = Robolectric.buildActivity(DiaMinerJilu.class).setup().get();
            Tap.on(filter.findViewById(R.id.txt_six));
            assertEquals("0", listener.miner);
            assertTrue(filter.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void pointsEarnedAndUsedAreListedApart() {
        IntegralActivity earned = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        Await.until("the points earned", () -> Screen.texts(earned).contains("+500"));
        assertFalse(Screen.texts(earned).contains("-100"));

        UserecordActivity used = Robolectric.buildActivity(UserecordActivity.class).setup().get();
        Await.until("the points used", () -> Screen.texts(used).contains("-100"));
        assertFalse(Screen.texts(used).contains("+500"));
    }

    @Test
    public void classPointsRecordsFollowTheirFilter() {
        Activity_ClassJilu records = Robolectric.buildActivity(Activity_ClassJilu.class).setup().get();
        Await.until("the class-finance records", () -> Screen.texts(records).contains("交易奖励"));
        assertTrue(Screen.texts(records).contains("购买产品奖励"));
        String shown = Screen.texts(records);
        assertTrue(shown, shown.contains("+80") && shown.contains("+200") && !shown.contains("++"));

        Tap.on(records.findViewById(R.id.Rl_shaixuan));
        DiaLogClassJilu filter = Started.screen(records, DiaLogClassJilu.class);
        Tap.on(filter.findViewById(R.id.txt_two));
        // Activity_ClassJilu is singleTask: the system hands the filter's intent to the open screen.
        records.onNewIntent(Started.intent(filter, Activity_ClassJilu.class));
        Await.until("only the purchase rewards", () -> !Screen.texts(records).contains("交易奖励"));
        assertTrue(Screen.texts(records).contains("购买产品奖励"));
    }
}
