/*
 * Shows an order summary page. Merchant name, order number, order name and amount appear in a
 * list. Below it is an empty pay area that the caller fills through getPayLayout, and an optional
 * slogan is pinned to the bottom. buildContent runs from BasePage.createHeader, so the layout
 * fields stay null until createHeader has been called. Heights are fractions of contentHeight: 40%
 * for order info, 47% for the pay area and 13% for the slogan, together the whole content height,
 * with the 4 dp divider on top of that.
 */
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramelio.plugin.conf.Colors;
import com.bramelio.plugin.conf.ViewIds;
import com.bramelio.plugin.view.DividerLineView;
import com.bramelio.plugin.view.SectionTitleView;
import com.bramelio.plugin.view.layout.list.ItemListAdapter;
import com.bramelio.plugin.view.layout.list.model.OrderInfoItem;
import com.bramelio.plugin.view.layout.list.provider.OrderInfoViewBinder;

import java.util.ArrayList;
import java.util.Locale;

public class OrderDetailPage extends BasePage {

    private LinearLayout mainLayout = null;
    private LinearLayout orderInfoLayout = null;
    private LinearLayout payLayout = null;
    private LinearLayout footerLayout = null;

    private LinearLayout sloganLayout = null;

    private String mhtName;
    private String mhtOrderNo;
    private String mhtOrderName;
    /**
     * The amount in cents as an integer string; buildContent parses it with Integer.valueOf.
     */
    private String mhtOrderAmt;

    public OrderDetailPage(Activity activity, String mhtName, String mhtOrderNo, String mhtOrderName, String mhtOrderAmt) {
        super(activity);
        this.mhtName = mhtName;
        this.mhtOrderNo = mhtOrderNo;
        this.mhtOrderName = mhtOrderName;
        this.mhtOrderAmt = mhtOrderAmt;
    }

    /**
     * Null until createHeader has run buildContent; callers add the payment views to it.
     */
    public final LinearLayout getPayLayout() {
        return this.payLayout;
    }

    @Override
    protected void buildContent(ScrollView scrollView, boolean showSlogan) {
        // A RelativeLayout, so the main column can start at the top while the slogan is aligned to
        // the bottom.
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        // FrameLayout params because ScrollView is a FrameLayout subclass.
        FrameLayout.LayoutParams relativeLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        this.mainLayout = new LinearLayout(activity);
        this.mainLayout.setId(ViewIds.mainLayoutId);
        this.mainLayout.setOrientation(LinearLayout.VERTICAL);
        this.mainLayout.setBackgroundColor(Colors.white);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        orderInfoLayout = new LinearLayout(activity);
        orderInfoLayout.setBackgroundColor(Colors.white);
        orderInfoLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams orderInfoLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)(contentHeight*0.4));
        SectionTitleView orderInfoHader = new SectionTitleView(activity, "订单详情");
        LinearLayout.LayoutParams orderInfoHaderParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        orderInfoHaderParams.topMargin = screenHelper.dpToPx(8);

        ListView orderInfoListView = new ListView(activity);
        orderInfoListView.setDivider(null);
        // amount is given in cents
        ArrayList orderInfoItems = new ArrayList();
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, such
        // as "12.5". For example, "1234" gives 1234.0, and amountText is "12.34".
        double amount = Integer.valueOf(mhtOrderAmt).intValue();
        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        String amountText = String.format(Locale.US, "%.2f", amount / 100.0);
        orderInfoItems.add(new OrderInfoItem("商户名称", mhtName));
        orderInfoItems.add(new OrderInfoItem("订单编号", mhtOrderNo));
        orderInfoItems.add(new OrderInfoItem("订单名称", mhtOrderName));
        orderInfoItems.add(new OrderInfoItem("付款金额", amountText));
        orderInfoListView.setAdapter(new ItemListAdapter(new OrderInfoViewBinder(activity, orderInfoItems)));
        LinearLayout.LayoutParams orderInfoListViewLayoutParams=new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,screenHelper.dpToPx(35) * 4);
        orderInfoListViewLayoutParams.setMargins(screenHelper.dpToPx(24),
                                                 screenHelper.dpToPx(5), screenHelper.dpToPx(24), screenHelper.dpToPx(20));

        orderInfoLayout.addView(orderInfoHader, orderInfoHaderParams);
        orderInfoLayout.addView(orderInfoListView, orderInfoListViewLayoutParams);

        mainLayout.addView(orderInfoLayout, orderInfoLayoutParams);

        DividerLineView payGapLine = new DividerLineView(activity);
        LinearLayout.LayoutParams payGapLineParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,screenHelper.dpToPx(4));
        mainLayout.addView(payGapLine, payGapLineParams);

        payLayout = new LinearLayout(activity);
        payLayout.setBackgroundColor(Colors.white);
        payLayout.setOrientation(LinearLayout.VERTICAL);
        // 47% of the content height is reserved for the pay area, even while it is empty.
        LinearLayout.LayoutParams payLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(contentHeight*0.47));

        mainLayout.addView(payLayout, payLayoutParams);

        //slogan
        LinearLayout sloganLayout = new LinearLayout(activity);
        sloganLayout.setOrientation(LinearLayout.HORIZONTAL);
        sloganLayout.setBackgroundColor(Colors.white);
        sloganLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

        TextView sloganText = new TextView(activity);
        sloganText.setText("勇敢 · 简单 · 温暖");
        sloganText.setTextColor(Colors.black);
        sloganText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        sloganText.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams sloganTextParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        sloganLayout.addView(sloganText, sloganTextParams);

        this.sloganLayout = sloganLayout;

        RelativeLayout.LayoutParams sloganLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(contentHeight*0.13));
        // Pinned to the bottom of the RelativeLayout, which fillViewport stretches to the screen
        // height.
        sloganLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        relativeLayout.addView(mainLayout, mainLayoutParams);
        if (showSlogan) {
            relativeLayout.addView(this.sloganLayout, sloganLayoutParams);
        }
        // BasePage has already attached the scroll view to the root, so this puts the content on
        // screen.
        scrollView.addView(relativeLayout, relativeLayoutParams);
    }
}
