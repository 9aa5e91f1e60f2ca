package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.weight.HorizontalListView;
import com.module.user.page.UserAssetsActivity;
import com.module.user.page.UserBalanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The wallet's hubs: the assets and balance pages of the "my" tab, the balance screen, points and funds pages. */
@RunWith(RobolectricTestRunner.class)
public class WalletHubsTest {

    @Before
    public void signIn() {
        Session.signInZhangsan();
    }

    @Test
    public void theMyTabOpensTheAssetsPageAndItsBalancePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_rb_my)).performClick();
        ShadowLooper.idleMainLooper();
        TextView myBalance = main.findViewById(R.id.tv_user_balance);
        Await.until("the balance on the my tab", () -> myBalance.getText().toString().equals("余额 0.00"));

        main.findViewById(R.id.item_user_assets).performClick();
        UserAssetsActivity assets = Opened.open(UserAssetsActivity.class);
        assertTrue(Screen.texts(assets).contains("余额"));
        assets.findViewById(R.id.item_balance).performClick();
        UserBalanceActivity balance = Opened.open(UserBalanceActivity.class);
        assertEquals("0.00", ((TextView) balance.findViewById(R.id.tv_user_balance)).getText().toString());
    }

    @Test
    public void theBalanceScreenShowsTheBalanceAndOpensRechargeRecordsAndWithdrawal() {
        YuEActivity yue = Robolectric.buildActivity(YuEActivity.class).setup().get();
        TextView balance = yue.findViewById(R.id.textBalance);
        Await.until("the balance", () -> balance.getText().toString().equals("0.00"));

        yue.findViewById(R.id.linear_chongzhi).performClick();
        assertNotNull(Opened.next(RechargeActivity.class));
        yue.findViewById(R.id.register).performClick();
        assertNotNull(Opened.next(TransactionrecordActivity.class));
        yue.findViewById(R.id.linear_tixianjilu).performClick();
        assertNotNull(Opened.next(RecordActivity.class));
        // withdrawal opens once the account checks pass (zhangsan has phone, real name, pay password, card)
        yue.findViewById(R.id.linear_tixian).performClick();
        Await.until("the withdrawal screen", () -> Opened.next(Withdrawals.class) != null);
    }

    @Test
    public void thePointsExplanationRowsOpenTheirPages() {
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        money.findViewById(R.id.what_rl).performClick();
        assertTrue(Screen.texts(Opened.open(WhatActivity.class)).contains("积分"));
        money.findViewById(R.id.bettwen).performClick();
        assertNotNull(Opened.next(Bettwen.class));
        money.findViewById(R.id.done_rl).performClick();
        assertNotNull(Opened.next(Done_rl.class));
    }

    @Test
    public void theFundsPageShowsTheAccountsInOneRow() {
        FundsdataActivity funds = Robolectric.buildActivity(FundsdataActivity.class).setup().get();
        HorizontalListView row = funds.findViewById(R.id.testlistview);
        Await.until("three accounts", () -> row.getChildCount() == 3);
        String texts = Screen.texts(funds);
        assertTrue(texts, texts.contains("余额") && texts.contains("累计支出") && texts.contains("0.00"));

        // A drag past the row's start leaves the first account at the left edge.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(0, row.getChildAt(0).getLeft());
    }
}
