package cn.com.zalrivik.venvy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.meltelix.business.school.harness.Screen;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.view.AdCardView;
import cn.com.zalrivik.venvy.view.AutoScrollPager;
import cn.com.zalrivik.venvy.view.BaikeCardView;
import cn.com.zalrivik.venvy.view.BubbleView;
import cn.com.zalrivik.venvy.view.CouponView;
import cn.com.zalrivik.venvy.view.NumberCounterView;
import cn.com.zalrivik.venvy.view.PageViewsAdapter;
import cn.com.zalrivik.venvy.view.ProductCardView;
import cn.com.zalrivik.venvy.view.RadioGroupLayout;
import cn.com.zalrivik.venvy.view.VenvyIvaAdView;
import cn.com.zalrivik.venvy.view.VideoCardView;
import cn.com.zalrivik.venvy.view.VoteView;
import cn.com.zalrivik.venvy.view.WaveTipView;
import cn.com.zalrivik.venvy.widget.BreathingIconTagView;
import cn.com.zalrivik.venvy.widget.ImageTextWidget;
import cn.com.zalrivik.venvy.widget.IvaWidget;
import cn.com.zalrivik.venvy.widget.SingleIconTagView;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The in-video ad kit's example (README: Examples): builds each card and tag widget of
 * cn.com.zalrivik.venvy from ad data written here (the ad service is not rebuilt), shows them in one
 * activity, prints what it shows and writes target/ad-kit.png. Images load over HTTP from the
 * backend stand-in's /media/ files. Run by name only; it is no test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w3700dp-h750dp-mdpi")
public class AdKitExample {
    static final String IMG = "https://www.school.example/media/img/";
    static final Gson GSON = new Gson();

    static CardItem item(String json) {
        return GSON.fromJson(json.replace('\'', '"'), CardItem.class);
    }

    static String res(String... names) {
        StringBuilder list = new StringBuilder("[");
        for (String name : names) {
            list.append(list.length() > 1 ? "," : "").append("{'url':'").append(IMG).append(name).append("'}");
        }
        return list.append("]").toString();
    }

    @Test
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        float height = 750f;

        AdCardView ad = new AdCardView(activity);
        add(root, ad);
        ad.setUserId("10001");
        ad.applyScale(height);
        ad.setIconUrl(IMG + "teacher-201.png");
        ad.bindAdData(item("{'tagId':'t-ad','title':'管理课程','description':'名师讲授企业管理的十堂课',"
                + "'resources':" + res("course-101.png", "course-102.png") + ",'link':{'primaryUrl':'https://www.school.example/'},"
                + "'tags':[{'id':'a1','likeCount':'12'}]}"));

        BaikeCardView baike = new BaikeCardView(activity);
        add(root, baike);
        baike.setVideoId("v-1");
        baike.updateLayout(height);
        baike.bindData(item("{'tagId':'t-baike','title':'商学院','description':'百科：商学院的来历与课程',"
                + "'resources':" + res("college-301.png", "college-302.png", "college-303.png")
                + ",'links':[{'url':'https://www.school.example/'}],'tags':[{'id':'b1','likeCount':'5'}]}"));

        CouponView coupon = new CouponView(activity);
        add(root, coupon);
        coupon.setBaseHeight(height);
        coupon.updateCoupon("学习券", "STUDY-2024");
        coupon.bindAdInfo(item("{'title':'全场课程九折','shopName':'商学院官方店',"
                + "'extra':{'name':'课程优惠券','downloadText':'满100减10','activityText':'复制券码',"
                + "'images':" + res("coupon-1.png", "coupon-2.png") + "},'links':[{'url':'https://www.school.example/'}]}"));

        ProductCardView product = new ProductCardView(activity);
        add(root, product);
        product.setUserId("10001");
        product.updateLayout(height);
        product.bindCard(item("{'tagId':'t-product','title':'课程包','secondTitle':'会员','description':'三门课一起学',"
                + "'secondDescription':'一年会员','resources':" + res("package-501.png", "avatar-10001.png",
                "package-502.png", "teacher-202.png") + ",'links':[{'url':'https://www.school.example/a'},"
                + "{'url':'https://www.school.example/b'}],'tags':[{'id':'p1','likeCount':'3'},{'id':'p2','likeCount':'8'}]}"), 103);

        VideoCardView video = new VideoCardView(activity);
        add(root, video);
        video.applyScale(height);
        video.bindData(item("{'id':'collect-1','title':'集卡活动','resources':" + res("subject-701.png")
                + ",'extra':{'subtitle':'集齐三张卡兑换课程','actionText':'兑换','action':'https://www.school.example/',"
                + "'cardImages':" + res("subject-702.png", "subject-703.png", "subject-704.png") + "}}"), 0);

        VoteView vote = new VoteView(activity);
        add(root, vote);
        vote.setTagId("t-vote");
        vote.onSizeChanged(height);
        vote.bindAdItem(item("{'id':'vote-1','title':'你最想学哪门课？','voteResult':{'options':["
                + "{'title':'领导力','count':'12'},{'title':'财务管理','count':'30'},{'title':'市场营销','count':'8'}]},"
                + "'resources':" + res("news-1.png", "news-2.png") + ",'links':[{'url':'https://www.school.example/'}]}"));

        VenvyIvaAdView redPacket = new VenvyIvaAdView(activity);
        add(root, redPacket);
        redPacket.layoutForHeight(height);
        redPacket.bindData(item("{'title':'新人红包','description':'复制口令到商学院领取红包',"
                + "'extra':{'copyText':'SCHOOL8888','buttonText':'领取红包','images':" + res("start-ad-1.png", "product-901.png")
                + "},'links':[{'url':'https://www.school.example/'}]}"));

        LinearLayout tags = new LinearLayout(activity);
        tags.setOrientation(LinearLayout.VERTICAL);
        root.addView(tags, new LinearLayout.LayoutParams(700, ViewGroup.LayoutParams.MATCH_PARENT));

        IvaWidget iva = new IvaWidget(activity, 8);
        iva.setTitle("广告：企业管理课");
        iva.setIconUrl(IMG + "teacher-203.png");
        iva.showLeftBubble();
        tags.addView(iva, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));

        SingleIconTagView figure = new SingleIconTagView(activity, 101);
        figure.setTitle("人物：张教授");
        figure.setBgColor("3366CC");
        figure.setIconUrl(null);
        figure.layoutLeft();
        tags.addView(figure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));

        BreathingIconTagView goods = new BreathingIconTagView(activity, 103);
        goods.setTitle("商品：课程礼包");
        goods.setIconUrl(IMG + "product-901.png");
        goods.layoutLeft();
        tags.addView(goods, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 80));

        ImageTextWidget image = new ImageTextWidget(activity);
        image.setSize(120, 60);
        image.setImageUrl(IMG + "banner-801.png");
        image.setTitle("图文标签");
        tags.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 80));

        BubbleView bubble = new BubbleView(activity, 1);
        bubble.setTitle("点我看百科", () -> System.out.println("tip tapped: 点我看百科"));
        bubble.setTipColor("CC3366CC");
        bubble.setIcon(null, null);
        bubble.layoutBubble(60, 40, 600, 120, 600, 120);
        bubble.startAnimation();
        tags.addView(bubble, new LinearLayout.LayoutParams(600, 120));

        WaveTipView wave = new WaveTipView(activity, 8);
        wave.setTitle("点我领优惠", () -> System.out.println("tip tapped: 点我领优惠"));
        wave.setIcon(null, null);
        wave.layoutTip(500, 40, 600, 120, 600, 120);
        wave.startAnimation();
        tags.addView(wave, new LinearLayout.LayoutParams(600, 120));

        LinearLayout row = new LinearLayout(activity);
        tags.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        List<View> pages = new ArrayList<>();
        for (String name : new String[] {"banner-802.png", "banner-803.png", "banner-804.png"}) {
            GifImageView page = new GifImageView(activity);
            page.setImageUrl(IMG + name);
            pages.add(page);
        }
        AutoScrollPager pager = new AutoScrollPager(activity);
        pager.setAdapter(new PageViewsAdapter(pages));
        row.addView(pager, new LinearLayout.LayoutParams(200, 120));
        NumberCounterView counter = new NumberCounterView(activity);
        counter.setValue(86.5f);
        counter.start();
        row.addView(counter, new LinearLayout.LayoutParams(250, 120));
        RadioGroupLayout choices = new RadioGroupLayout(activity);
        for (String text : new String[] {"A", "B", "C"}) {
            RadioButton button = new RadioButton(activity);
            button.setText(text);
            choices.addView(button);
        }
        row.addView(choices, new LinearLayout.LayoutParams(200, 120));

        // Images arrive over HTTP, the bubble and the tip play their 7 s reveal. No public member
        // starts the pager's timed turns; autoScroll() turns it one page, as its handler's tick does.
        for (int i = 0; i < 90; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(30);
        }
        pager.autoScroll();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ArrayList<View> tip = new ArrayList<>();
        root.findViewsWithText(tip, "点我领优惠", View.FIND_VIEWS_WITH_TEXT);
        tip.get(0).performClick();
        System.out.println("The ad kit shows:\n" + Screen.texts(activity));
        System.out.println("Pager page: " + pager.getCurrentItem());
        try {
            System.out.println("Screenshot: " + Screen.png(activity, "ad-kit").getAbsolutePath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void add(LinearLayout root, View card) {
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 750));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
