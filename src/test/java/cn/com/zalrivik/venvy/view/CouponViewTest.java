package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;

import cn.com.zalrivik.venvy.model.card.CardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The coupon cards: a copy button puts the code on the clipboard; the coupon card shows "复制成功" for one second. */
@RunWith(RobolectricTestRunner.class)
public class CouponViewTest {

    @Test
    public void copyingTheCodeShowsTheConfirmationForOneSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponView coupon = new CouponView(activity);
        activity.setContentView(coupon);
        coupon.setBaseHeight(375f);
        coupon.updateCoupon("Study coupon", "STUDY-2024");
        coupon.bindAdInfo(new Gson().fromJson("{\"title\":\"10% off\",\"extra\":{\"name\":\"Coupon\",\"activityText\":\"Copy\"}}",
                CardItem.class));

        ShadowLooper.idleMainLooper();
        coupon.activityText.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("STUDY-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.VISIBLE, coupon.toastLayout.getVisibility());
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, coupon.toastLayout.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, coupon.toastLayout.getVisibility());

        // Without a code the card shows its tip image and no copy button.
        coupon.updateCoupon("Study coupon", "");
        assertEquals(View.INVISIBLE, coupon.activityText.getVisibility());
    }

    @Test
    public void theRedPacketCopiesALongCodeWholeThoughItShowsOnTwoLines() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VenvyIvaAdView redPacket = new VenvyIvaAdView(activity);
        activity.setContentView(redPacket);
        redPacket.layoutForHeight(375f);
        redPacket.bindData(new Gson().fromJson("{\"title\":\"New student gift\",\"extra\":{\"copyText\":\"SCHOOL888866\"}}",
                CardItem.class));

        redPacket.receiveButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SCHOOL888866", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
