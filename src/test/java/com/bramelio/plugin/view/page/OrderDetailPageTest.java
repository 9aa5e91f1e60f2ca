package com.bramelio.plugin.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.meltelix.business.school.harness.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderDetailPageTest {

    @Test
    public void showsTheOrderAndTheTradeQueryEndsNotPaid() {
        Activity activity = OrderDetailExample.open("商学院", "20240501093000", "年度会员", "50000");

        String texts = Screen.texts(activity);
        for (String shown : new String[] {"订单详情", "商户名称", "商学院", "订单编号", "20240501093000", "订单名称",
                "年度会员", "付款金额", "500.00"}) {
            assertTrue(shown + " in:\n" + texts, texts.contains(shown));
        }

        TaskMessage trade = OrderDetailExample.queryTrade(activity, "20240501093000");
        assertEquals(BASIC_STATUS_CODE.HANDLE_SUCCESS, trade.status);
        assertEquals("20240501093000", trade.mask.get("mhtOrderNo"));
        assertEquals("A002", trade.mask.get("transStatus"));

        // A second order's page takes the header that the first page built.
        Activity second = OrderDetailExample.open("商学院", "20240502100000", "季度会员", "15000");
        assertTrue(Screen.texts(second).contains("20240502100000"));
    }
}
