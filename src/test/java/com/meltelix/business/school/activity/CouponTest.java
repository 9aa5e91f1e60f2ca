package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.meltelix.business.school.activity.PointsMallTest.page;
import static com.meltelix.business.school.activity.PointsMallTest.row;
import static com.meltelix.business.school.activity.PointsMallTest.text;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ViewHolder;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.fragment.ValumeMyFragment;
import com.meltelix.business.school.fragment.ValumeMyJiLuFragment;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Screen;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Started;
import com.meltelix.business.school.harness.Tap;
import com.meltelix.business.school.newadapter.ValumeJiLuRefreshAdapter;
import com.meltelix.business.school.weight.PayPwdEditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The buy-back coupon wallet: coupons and transfers, buying one back, its share poster, giving one away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CouponTest {

    /** zhangsan: a usable 10 coupon (7001), a used 50 one (7002), one given to lisi (7003), a usable 50 one (7004); quota 30, 100 AFCC. */
    static final String COUPONS = "{\"coupinGrants\": ["
            + "{\"id\":\"7001\",\"repoCoupinId\":\"801\",\"ownerId\":\"10001\",\"currHolder\":\"10001\",\"currChannel\":\"2\",\"sn\":\"HG7001\",\"usedStatus\":\"0\",\"usedDate\":\"\",\"expiryDate\":\"2099-12-31\"},"
            + "{\"id\":\"7002\",\"repoCoupinId\":\"802\",\"ownerId\":\"10001\",\"currHolder\":\"10001\",\"currChannel\":\"1\",\"sn\":\"HG7002\",\"usedStatus\":\"1\",\"usedDate\":\"2024-05-02 10:00:00\",\"expiryDate\":\"2099-12-31\"},"
            + "{\"id\":\"7003\",\"repoCoupinId\":\"801\",\"ownerId\":\"10001\",\"currHolder\":\"10002\",\"currChannel\":\"3\",\"sn\":\"HG7003\",\"usedStatus\":\"0\",\"usedDate\":\"\",\"expiryDate\":\"2099-12-31\"},"
            + "{\"id\":\"7004\",\"repoCoupinId\":\"802\",\"ownerId\":\"10001\",\"currHolder\":\"10001\",\"currChannel\":\"2\",\"sn\":\"HG7004\",\"usedStatus\":\"0\",\"usedDate\":\"\",\"expiryDate\":\"2099-12-31\"}],"
            + " \"coupinTransfers\": [{\"coupinGrantId\":\"7003\",\"transferUserid\":\"10001\",\"receiveUserid\":\"10002\",\"transferDate\":\"2024-05-03 10:00:00\"}],"
            + " \"repoQuotas\": [{\"userId\":\"10001\",\"amount\":\"30\"}],"
            + " \"afccFlows\": [{\"userId\":\"10001\",\"num\":\"100\"}]}";

    @BeforeClass
    public static void zhangsanHasCoupons() throws Exception {
        Backend.restartWith(COUPONS);
    }

    @AfterClass
    public static void plainSeed() throws Exception {
        Backend.restart();
    }

    @Before
    public void signedIn() {
        Session.signInZhangsan();
    }

    static ValumeActivity openWallet() {
        ValumeActivity wallet = Robolectric.buildActivity(ValumeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return wallet;
    }

    static DiaLogQianBaoVal payDialog(String grantId, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaLogQianBaoVal.class).putExtra("repoCoupinGrantId", grantId);
        DiaLogQianBaoVal dialog = Robolectric.buildActivity(DiaLogQianBaoVal.class, intent).setup().get();
        ((EditText) ((PayPwdEditText) dialog.findViewById(R.id.ppe_pwd)).getChildAt(1)).setText(password);
        return dialog;
    }

    @Test
    public void theWalletShowsTheQuotaTheCouponsAndTheTransfers() {
        ValumeActivity wallet = openWallet();
        Await.until("the quota", () -> !"0".equals(text(wallet, R.id.textBalance)));
        View mine = page(wallet, ValumeMyFragment.class);
        Await.until("the coupons", () -> row(mine, "HG7003") != null);
        assertTrue(Screen.texts(row(mine, "HG7003")).contains("已转赠"));
        assertTrue(Screen.texts(row(mine, "HG7002")).contains("已使用"));
        assertTrue(Screen.texts(row(mine, "HG7002")).contains("获取方式: 抽奖活动"));

        View gifts = page(wallet, ValumeMyJiLuFragment.class);
        Await.until("the transfers", () -> row(gifts, "HG7003") != null);
        assertTrue(Screen.texts(row(gifts, "HG7003")).contains("接收用户ID: 10002"));
    }

    /** A records row that showed the gift to lisi and is then bound to a coupon of the draw shows that coupon alone. */
    @Test
    public void aRecycledRecordRowShowsItsOwnCoupon() {
        ValumeActivity wallet = openWallet();
        View gifts = page(wallet, ValumeMyJiLuFragment.class);
        Await.until("the transfers", () -> row(gifts, "HG7003") != null);
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        ValumeJiLuRefreshAdapter adapter = (ValumeJiLuRefreshAdapter) list.getAdapter();
        ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertTrue(Screen.texts(holder.itemView).contains("已转赠"));

        HelpVideoBean drawn = new HelpVideoBean();
        drawn.currChannel = "1";
        drawn.denomination = "50";
        drawn.sn = "HG7002";
        adapter.setNewData(Collections.singletonList(drawn));
        adapter.bindViewHolder(holder, 0);
        String texts = Screen.texts(holder.itemView);
        assertEquals("the price view shows", View.VISIBLE, holder.itemView.findViewById(R.id.tvPrice).getVisibility());
        assertTrue(texts, texts.contains("获取方式: 抽奖活动") && !texts.contains("已转赠") && !texts.contains("用户ID"));
    }

    @Test
    public void aCouponIsBoughtBackWithThePayPassword() {
        ValumeActivity wallet = openWallet();
        View mine = page(wallet, ValumeMyFragment.class);
        Await.until("the usable coupon", () -> row(mine, "HG7001") != null && Screen.texts(row(mine, "HG7001")).contains("可使用"));
        Tap.on(row(mine, "HG7001"));
        ValumeDetilsActivity detail = Started.screen(wallet, ValumeDetilsActivity.class);
        Await.until("what the buy-back needs", () -> "100".equals(text(detail, R.id.afccNum)) && amountsRead(detail)
                && !text(detail, R.id.tvNames).isEmpty());
        assertEquals("10", text(detail, R.id.yueTv));
        assertEquals("10元回购券", text(detail, R.id.tvNames));

        Tap.on(detail.findViewById(R.id.buttonVal));
        DiaLogQianBaoVal pay = Started.screen(detail, DiaLogQianBaoVal.class);
        ((EditText) ((PayPwdEditText) pay.findViewById(R.id.ppe_pwd)).getChildAt(1)).setText("123456");
        Tap.on(pay.findViewById(R.id.doen));
        Await.until("the buy-back", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(done.getWindow().getDecorView()).contains("恭喜！兑换成功"));

        Tap.on(done.findViewById(R.id.tv_tels));
        Await.until("the coupon used", () -> row(mine, "HG7001") != null && Screen.texts(row(mine, "HG7001")).contains("已使用"));
    }

    /** What a buy-back refuses: too little quota (on the phone), a wrong pay password, a used coupon (on the server). */
    @Test
    public void aBuyBackNeedsQuotaTheRightPasswordAndAUsableCoupon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValumeDetilsActivity.class)
                .putExtra("id", "7001").putExtra("moneys", "5").putExtra("denomination", "10");
        ValumeDetilsActivity detail = Robolectric.buildActivity(ValumeDetilsActivity.class, intent).setup().get();
        Await.until("what the buy-back needs", () -> "10".equals(text(detail, R.id.yueTv)) && amountsRead(detail));
        Tap.on(detail.findViewById(R.id.buttonVal));
        assertEquals("您的额度不足", Screen.toast());

        DiaLogQianBaoVal wrong = payDialog("7001", "654321");
        Tap.on(wrong.findViewById(R.id.doen));
        Await.until("the refusal", () -> "支付密码错误".equals(Screen.toast()));

        DiaLogQianBaoVal used = payDialog("7002", "123456");
        Tap.on(used.findViewById(R.id.doen));
        Await.until("the refusal", () -> "该回购券已使用".equals(Screen.toast()));
    }

    @Test
    public void theBuyBackWithThePayPasswordGoesOverHttps() {
        DiaLogQianBaoVal used = payDialog("7002", "123456");
        Backend.httpsOnly(() -> {
            Tap.on(used.findViewById(R.id.doen));
            Await.until("the answer", () -> "该回购券已使用".equals(Screen.toast()));
        });
    }

    @Test
    public void theSharePosterShowsTheCouponAndCopiesItsLink() {
        ValumeActivity wallet = openWallet();
        View mine = page(wallet, ValumeMyFragment.class);
        Await.until("the coupons", () -> row(mine, "HG7004") != null);
        Tap.on(row(mine, "HG7004").findViewById(R.id.ImFen));
        SharePicImg poster = Started.screen(wallet, SharePicImg.class);
        Await.until("the owner's name", () -> text(poster, R.id.textNames).contains("张三（ID：10001）"));
        assertEquals("50", text(poster, R.id.tvPrice));
        assertNotNull(((ImageView) poster.findViewById(R.id.ERweima)).getDrawable());

        Tap.on(poster.findViewById(R.id.img_qq_share));
        assertEquals("复制成功", Screen.toast());
        ClipboardManager clipboard = (ClipboardManager) poster.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("sharelogin.jspx?userId="));
    }

    @Test
    public void aCouponIsGivenAwayBySharingAProduct() {
        ValumeActivity wallet = openWallet();
        Tap.on(wallet.findViewById(R.id.upEdu));
        ShareValumeOther share = Started.screen(wallet, ShareValumeOther.class);
        Await.until("the products", () -> Screen.texts(share).contains("管理者进阶系列"));
        Tap.on(share.findViewById(R.id.btnWhatapp));
        assertEquals("您还未安装微信客户端", Screen.toast());
    }

    /** The screen asks twice (validate, getAfccAmt), and only the second answer arms its button. */
    private static boolean amountsRead(ValumeDetilsActivity detail) {
        return ReflectionHelpers.getField(detail, "affcNums") != null;
    }
}
