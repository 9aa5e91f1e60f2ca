/*
 * Reacts to page changes in the carousel's ViewPager. Each time a page is selected, it restarts
 * the carousel handler's delayed message 0. It then recolours the indicator images so that only
 * the one at the selected position keeps the theme-coloured focus image. The scroll callbacks do
 * nothing.
 */
package cn.com.zalrivik.venvy.view;

import androidx.viewpager.widget.ViewPager;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.ResourceUtil;

final class BannerPageListener implements ViewPager.OnPageChangeListener {
    final  BaikeCardView carousel;

    BannerPageListener(BaikeCardView carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // 移除消息 并重发
        carousel.pageTurnHandler.removeMessages(0);
        // Removing any pending message 0 before posting a new one keeps at most one queued, so
        // every selection restarts the 3000 ms countdown instead of stacking another.
        carousel.pageTurnHandler.sendEmptyMessageDelayed(0, 3000L);

        for (int index = 0; index < carousel.indicators.size(); index++) {
            carousel.indicators.get(index).applyColorMask(ResourceUtil.getDrawableId(carousel.context, "venvy_iva_sdk_icon_baike_focus"), ThemeColor.getColor());
            // Every indicator first gets the focus mask, then all but the selected one get the
            // unfocus image.
            if (position != index) {
                carousel.indicators.get(index).setImageResId(ResourceUtil.getDrawableId(carousel.context, "venvy_iva_sdk_icon_baike_unfocus"));
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
