package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Opened;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Bank cards: the list, binding one of the banks the app offers, the default card, unbinding with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private boolean changed;

    @Before
    public void signIn() {
        Session.signInZhangsan();
    }

    @After
    public void seedCardsAgain() throws Exception {
        if (changed) {
            Backend.restart();
        }
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static BindCardListActivity cards(int count) {
        BindCardListActivity cards = Robolectric.buildActivity(BindCardListActivity.class).setup().get();
        ListView list = cards.findViewById(R.id.bind_listview);
        Await.until(count + " cards", () -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);
        return cards;
    }

    private static View row(BindCardListActivity cards, int position) {
        ListView list = cards.findViewById(R.id.bind_listview);
        return list.getAdapter().getView(position, null, list);
    }

    private static void typePassword(Activity screen, int id, String password) {
        ViewGroup boxes = screen.findViewById(id);
        ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(password);
        ShadowLooper.idleMainLooper();
    }

    /** Paymentsettings, as the card list's footer opens it, with a bank picked from the bank list. */
    private static Paymentsettings bindForm(BindCardListActivity cards, int bank) {
        cards.fooView.performClick();
        Paymentsettings form = Opened.open(Paymentsettings.class);
        Intent tips = Opened.next(TipsActivity.class);
        assertEquals(TipsActivity.Bank, tips.getStringExtra(TipsActivity.FROM_ACTIVITY));
        assertTrue(Screen.texts(Robolectric.buildActivity(TipsActivity.class, tips).setup().get()).contains("储蓄卡"));
        form.findViewById(R.id.ll_bank).performClick();
        Intent pick = Opened.next(SelectBankCardActivity.class);
        SelectBankCardActivity banks = Robolectric.buildActivity(SelectBankCardActivity.class, pick).setup().get();
        ListView list = banks.findViewById(R.id.lv_select);
        list.performItemClick(null, bank, bank);
        Shadows.shadowOf(form).receiveResult(pick, Shadows.shadowOf(banks).getResultCode(),
                Shadows.shadowOf(banks).getResultIntent());
        return form;
    }

    @Test
    public void aCardOfAPickedBankIsBoundAndListed() {
        BindCardListActivity cards = cards(1);
        assertTrue(Screen.texts(row(cards, 0)).contains("**** **** **** 1234"));
        Paymentsettings form = bindForm(cards, 2);
        assertEquals("建设银行", ((TextView) form.findViewById(R.id.tv_bank_name)).getText().toString());
        ((EditText) form.findViewById(R.id.bind_bank_et)).setText("6227000011112222");
        ((EditText) form.findViewById(R.id.bind_bank_dizhi)).setText("上海");
        changed = true;
        form.findViewById(R.id.button_bind).performClick();
        Await.until("the card bound", () -> toasted("绑定成功"));
        assertTrue(form.isFinishing());

        BindCardListActivity again = cards(2);
        String second = Screen.texts(row(again, 1));
        assertTrue(second, second.contains("建设银行") && second.contains("2222"));
    }

    @Test
    public void theDefaultCardMovesAndAnotherCardIsUnboundWithThePayPassword() throws Exception {
        changed = true;
        Backend.restartWith("{\"bankCards\": [{\"id\": \"2\", \"userId\": \"10001\", \"bankName\": \"建设银行\","
                + " \"bankCode\": \"ccb\", \"cardNo\": \"6227000011112222\", \"holder\": \"张三\","
                + " \"bankLocation\": \"上海\", \"isDefault\": \"0\"}]}");
        BindCardListActivity cards = cards(2);
        ListView list = cards.findViewById(R.id.bind_listview);
        ListAdapter before = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        list.performItemClick(null, 1, 1);
        Await.until("the list again from the stand-in",
                () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != before);
        assertTrue(((CheckBox) row(cards, 1).findViewById(R.id.cb_box)).isChecked());
        assertTrue(!((CheckBox) row(cards, 0).findViewById(R.id.cb_box)).isChecked());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.bt_yes).performClick();
        Intent verify = Opened.next(VerificationPassWord.class);
        assertEquals("1", verify.getStringExtra("bankId"));
        VerificationPassWord password = Robolectric.buildActivity(VerificationPassWord.class, verify).setup().get();
        typePassword(password, R.id.ppe_pwd, "123456");
        Await.until("the card unbound", () -> toasted("解绑成功") && password.isFinishing());
        cards(1);
    }

    @Test
    public void theDefaultCardStaysAWrongPasswordIsRefusedTheTipsShowAndTheFormIsChecked() {
        BindCardListActivity cards = cards(1);
        ListView list = cards.findViewById(R.id.bind_listview);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("【尾号为1234】", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());

        VerificationPassWord password = Robolectric.buildActivity(VerificationPassWord.class,
                new Intent().putExtra("bankId", "1")).setup().get();
        typePassword(password, R.id.ppe_pwd, "111111");
        Await.until("the refusal", () -> toasted("支付密码错误"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget) != null);
        assertTrue(!password.isFinishing());

        Robolectric.buildActivity(RealNameActivity.class).setup();
        assertTrue(Screen.texts(Opened.open(RmindActivity.class)).contains("储蓄卡"));

        Paymentsettings form = bindForm(cards, 0);
        Button bind = form.findViewById(R.id.button_bind);
        bind.performClick();
        assertTrue(toasted("银行卡号不能为空"));
        ((EditText) form.findViewById(R.id.bind_bank_et)).setText("1234");
        bind.performClick();
        assertTrue(toasted("开户行所在地不能为空"));
        ((EditText) form.findViewById(R.id.bind_bank_dizhi)).setText("上海");
        bind.performClick();
        Await.until("the stand-in's refusal", () -> toasted("银行卡号格式不正确"));
        assertTrue(!form.isFinishing());
    }
}
