/*
 * Keeps a ProductCardView carousel's indicator dots, texts and like button in step with the page
 * its ViewPager shows. Only onPageSelected does work: it restarts the carousel's auto-turn timer,
 * then walks every page index, filling in the selected page's title, subtitle, link and tag and
 * swapping the two indicator views for each index. The like button is locked or armed according to
 * a CacheStore entry keyed by the user id and by the card's tag id joined with the position.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.CacheStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

/**
 * 
 * @Title:(图片轮播上图片监听事件)
 * @Description:(添加点赞功能)
 */
final class CarouselPageListener
implements ViewPager.OnPageChangeListener
{
	final ProductCardView carousel;

	CarouselPageListener(ProductCardView carousel)
	{
		this.carousel = carousel;
	}

	public final void onPageScrollStateChanged(int state)
	{
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	/**
	 * On every page change, restarts the 3 s page-turn timer, then refreshes text, circles and
	 * like state.
	 */
	public final void onPageSelected(int position)
	{
		// Removing the pending turn first means only one page turn is ever queued, whether the
		// selection came from the user or from the timer.
		this.carousel.pageTurnHandler.removeMessages(0);
		this.carousel.pageTurnHandler.sendEmptyMessageDelayed(0, 3000L);
		// Texts are cleared first, so a page with no title or subtitle entry shows blank rather
		// than the previous page's text.
		this.carousel.titleView.setText("");
		this.carousel.subtitleView.setText("");
		// The bound is pageViews.size(), so circleImageViews and circleViews must each hold at
		// least that many entries.
		for (int index = 0; index < this.carousel.pageViews.size(); index++)
		{
			this.carousel.circleImageViews.get(index).setVisibility(View.INVISIBLE);
			this.carousel.circleViews.get(index).setVisibility(View.VISIBLE);
			// Page data is applied only when the index also has a link URL; a page beyond linkUrls
			// keeps blank texts and the earlier link, tag and like state.
			if ((index < this.carousel.linkUrls.size()) && (position == index))
			{
				if (this.carousel.titleTexts.size() > index) {
					this.carousel.titleView.setText((CharSequence)this.carousel.titleTexts.get(index));
				}
				if (this.carousel.subtitleTexts.size() > index) {
					this.carousel.subtitleView.setText((CharSequence)this.carousel.subtitleTexts.get(index));
				}
				if (this.carousel.linkUrls.size() > index) {
					this.carousel.currentLinkUrl = this.carousel.linkUrls.get(index);
				}
				if (index < this.carousel.tagIds.size()) {
					this.carousel.currentTagId = this.carousel.tagIds.get(index);
				}
				// The key joins the tag id and the position as text: tag id 9 and position 2 give
				// "92". When the entry exists, the stored count for this page is shown and the
				// button is disabled and tinted with the theme colour.
				if (CacheStore.contains(this.carousel.mContext, this.carousel.userId, new StringBuilder(String.valueOf(this.carousel.mTagId)).append(position).toString()))
				{
					this.carousel.likeCountView.setText(new StringBuilder().append(this.carousel.likeCounts[index]).toString());
					this.carousel.likeCountView.setVisibility(View.VISIBLE);
					this.carousel.likeButton.setEnabled(false);
					this.carousel.likeButton.applyColorMask(ResourceUtil.getDrawableId(this.carousel.context, "venvy_iva_sdk_icon_like"), ThemeColor.getColor());
				}
				else
				{
					this.carousel.likeCountView.setVisibility(View.INVISIBLE);
					this.carousel.likeButton.setImageResId(ResourceUtil.getDrawableId(this.carousel.context, "venvy_iva_sdk_icon_like"));
					this.carousel.likeButton.setEnabled(true);
					// Otherwise the count is hidden and the button gets a fresh
					// ProductPageLikeClickListener for this position.
					this.carousel.likeButton.setOnClickListener(new ProductPageLikeClickListener(this, position));
				}
			}
			// Unselected pages show their circle image and hide the circle view, the reverse of
			// what the top of the loop leaves for the selected page.
			if (position != index)
			{
				this.carousel.circleImageViews.get(index).setVisibility(View.VISIBLE);
				this.carousel.circleViews.get(index).setVisibility(View.INVISIBLE);
			}
		}
	}
}
