package com.bramelio.plugin.view.page;

import android.app.Activity;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.core.task.PluginTask;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handler.QueryTradeTask;
import com.bramelio.plugin.manager.params.PaymentRequestBuilder;
import com.meltelix.business.school.harness.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The payment plug-in's order detail page (README: Start): the app starts the plug-in as PayActivity does,
 * shows the page of an order in an activity, prints what it shows, writes target/order-detail.png, then runs the
 * plug-in's trade query for the order against the backend stand-in, which answers that it is not paid.
 * On a phone-sized screen (Robolectric's default one is too short for the page). Run by name only;
 * OrderDetailPageTest is its test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class OrderDetailExample {

    /** An activity showing the plug-in's order detail page of an order (amount in cents). */
    static Activity open(String merchant, String orderNo, String orderName, String amountInCents) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BramelioPlugin.getInstance().init(activity);
        OrderDetailPage page = new OrderDetailPage(activity, merchant, orderNo, orderName, amountInCents);
        page.setClickListener(new PageActionListener(activity));
        activity.setContentView(page.createHeader(HeaderType.HEADER_BACK));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The plug-in's trade query of an order, as its task runs it. */
    static TaskMessage queryTrade(Activity activity, String orderNo) {
        String request = PaymentRequestBuilder.getInstance().buildQueryTradeRequest("school-app", orderNo);
        return new QueryTradeTask(new PluginTask(activity)).execute(request);
    }

    @Test
    public void show() throws Exception {
        Activity activity = open("商学院", "20240501093000", "年度会员", "50000");
        System.out.println("Order detail page shows:\n" + Screen.texts(activity));
        System.out.println("Screenshot: " + Screen.png(activity, "order-detail").getAbsolutePath());

        TaskMessage trade = queryTrade(activity, "20240501093000");
        ShadowLooper.idleMainLooper();
        System.out.println("Progress shown: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Trade query: " + trade.status + ", responseCode " + trade.respCode + ", transStatus "
                + trade.mask.get("transStatus") + ("A002".equals(trade.mask.get("transStatus")) ? " (not paid)" : ""));
    }
}
