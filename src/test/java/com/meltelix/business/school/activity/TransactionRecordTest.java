package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.module.user.page.UserBalanceActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Transaction records: the balance flows, newest first, and the filter by kind. The test adds two flows for zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class TransactionRecordTest {

    @BeforeClass
    public static void aRechargeAndAWithdrawal() throws Exception {
        Backend.restartWith("{\"balanceFlows\": ["
                + "{\"id\": \"9001\", \"userId\": \"10001\", \"num\": \"120.00\", \"type\": \"1\", \"title\": \"充值\","
                + " \"status\": \"1\", \"createDate\": \"2024-05-01 10:00:00\"},"
                + "{\"id\": \"9002\", \"userId\": \"10001\", \"num\": \"-20.00\", \"type\": \"3\", \"title\": \"提现\","
                + " \"status\": \"1\", \"createDate\": \"2024-05-02 09:00:00\"}]}");
    }

    @AfterClass
    public static void noFlowsAgain() throws Exception {
        Backend.restart();
    }

    @Before
    public void signIn() {
        Session.signInZhangsan();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String row(ListView list, int position) {
        return Screen.texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void theRecordsListTheFlowsAndTheFilterKeepsOneKind() {
        UserBalanceActivity balance = Robolectric.buildActivity(UserBalanceActivity.class,
                new Intent().putExtra("balance", "100.00")).setup().get();
        balance.findViewById(R.id.tv_transaction_record).performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<TransactionrecordActivity> screen = Robolectric.buildActivity(TransactionrecordActivity.class,
                Opened.next(TransactionrecordActivity.class)).setup();
        ListView list = screen.get().findViewById(R.id.lv_lec);
        Await.until("two flows", () -> rows(list) == 2);
        assertTrue(row(list, 0), row(list, 0).contains("提现") && row(list, 0).contains("-20.00"));
        assertTrue(row(list, 1), row(list, 1).contains("充值") && row(list, 1).contains("+120.00"));

        screen.get().findViewById(R.id.Rl_shaixuan).performClick();
        DiaLogTransactionJilu filter = Opened.open(DiaLogTransactionJilu.class);
        filter.findViewById(R.id.txt_three).performClick();
        Intent withdrawals = Opened.next(TransactionrecordActivity.class);
        assertEquals("3", withdrawals.getStringExtra("typeid"));
        screen.newIntent(withdrawals);
        Await.until("the withdrawals only", () -> rows(list) == 1 && row(list, 0).contains("提现"));
    }

    @Test
    public void theExplanationOpensAnEmptyKindListsNothingAndNoFlowsShowTheEmptyNotice() {
        ActivityController<TransactionrecordActivity> screen = Robolectric.buildActivity(TransactionrecordActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.lv_lec);
        Await.until("the flows", () -> rows(list) == 2);
        screen.get().findViewById(R.id.tradingAnswerImg).performClick();
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("交易记录"));
        screen.newIntent(new Intent(screen.get(), TransactionrecordActivity.class).putExtra("typeid", "5"));
        Await.until("no exchanges", () -> rows(list) == 0);

        Session.signIn("10002", "lisi", "Lisi2024");
        TransactionrecordActivity none = Robolectric.buildActivity(TransactionrecordActivity.class).setup().get();
        View empty = none.findViewById(R.id.zanwushuju_lec);
        Await.until("the empty notice", () -> empty.getVisibility() == View.VISIBLE);
    }
}
