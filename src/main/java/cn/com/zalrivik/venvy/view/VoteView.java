/*
 * Builds a scaled card that shows either a vote form or the vote results for a CardItem, inside a
 * column whose size follows the height given to onSizeChanged. onSizeChanged sets scale to height
 * / 375 and shows a loading layer. bindAdItem builds nothing until a nonzero height has arrived;
 * after that it clears the content layer and builds one of the two views. The choice rests on a
 * time stamp that reportStats writes to CacheStore under the item id: no stored time, or one far
 * enough back, gives the form, and anything else gives the results. onVoteEvent takes new counts
 * for the matching item and posts work to the main looper, while option, banner and GO clicks go
 * to listener classes that are given this view.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.widget.gif.GifImageView;
import cn.com.zalrivik.venvy.model.card.AdLink;
import cn.com.zalrivik.venvy.model.card.AdResource;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.data.event.VoteEvent;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.data.vote.VoteResult;
import cn.com.zalrivik.venvy.util.AnimationUtil;
import cn.com.zalrivik.venvy.util.CacheStore;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every size here is a design-unit count multiplied by scale, so the layout assumes a design 375
 * units tall; the root, content and loading layers are each 225 units wide.
 */
public final class VoteView extends BaseCardView {
	/**
	 * 投票标题
	 */
	private TextView titleView;
	/**
	 * 左边选项图
	 */
	private GifImageView voteIcon;
	/**
	 * GO标识中的图标
	 */
	private GifImageView goIcon;
	/**
	 * 顶部广告图
	 */
	GifImageView bannerImage;
	/**
	 * GO文字
	 */
	private TextView goText;
	/**
	 * 内容背景
	 */
	private GifImageView backgroundView;

	/**
	 * Outer container passed to setUserIdLayout; it stacks the loading layer under the content
	 * layer.
	 */
	private FrameLayout rootLayout;

	private RelativeLayout.LayoutParams rootParams;

	/**
	 * Receives the background, banner, GO badge, icon, title and option list; bindAdItem empties
	 * it before each rebuild.
	 */
	FrameLayout contentLayout;

	private FrameLayout.LayoutParams contentParams;

	private FrameLayout loadingLayout;

	private FrameLayout.LayoutParams loadingParams;

	private GifImageView loadingSpinner;

	private FrameLayout.LayoutParams spinnerParams;

	/**
	 * GO badge at the top right of the banner; bindAdItem leaves it visible only when it finds a
	 * non-empty click URL. onAttached replaces it with a new hidden layout.
	 */
	FrameLayout goLayout;

	private FrameLayout.LayoutParams bannerParams;

	private FrameLayout.LayoutParams goParams;

	private LinearLayout voteList;

	ScrollView voteScroll;

	Context context;

	/**
	 * Pixels per design unit, set by onSizeChanged as height / 375; it stays 1 until then.
	 */
	private float scale = 1.0F;

	/**
	 * Last height passed to onSizeChanged; while it is 0, bindAdItem builds nothing.
	 */
	private float height = 0.0F;

	/**
	 * Set to false each time the vote form is built; onVoteEvent only applies counts while it is
	 * true.
	 */
	boolean hasVoted = false;

	/**
	 * Holds the tag id from setTagId; it serves both as the SharedPreferences file name for the
	 * chosen option and to match VoteEvent tag ids.
	 */
	String prefsName = null;

	CardItem adItem;

	/**
	 * Item id of the bound card; bindAdItem and reportStats use it as both name and key in
	 * CacheStore for the last stored time.
	 */
	private String mTagId = null;

	/**
	 * SharedPreferences key for the chosen option index, formed as the item id plus "_vote".
	 */
	String voteKey = null;

	/**
	 * URL of the first AdLink; it is reset to null at the start of every bindAdItem that has a
	 * height.
	 */
	String clickUrl = null;

	/**
	 * Creates the root, content and loading layers once; their widths stay unset until
	 * onSizeChanged, and the content itself is built later by bindAdItem.
	 */
	public VoteView(Context context) {
		super(context);
		this.context = context;
		this.rootLayout = new FrameLayout(this.context);
		// The width is replaced in onSizeChanged.
		this.rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// 实例化内容级别的控件
		this.contentLayout = new FrameLayout(this.context);// 实例化内容级别容器
		this.contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);// 内容容器布局参数

		// 实例化加载级别的控件
		this.loadingLayout = new FrameLayout(this.context);// 实例化加载级别容器
		// The loading layer is added to rootLayout before the content layer, so the content layer
		// draws on top; the two are switched only by visibility.
		loadingLayout.setBackgroundColor(Color.parseColor("#333333"));
		this.loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);// 加载容器布局参数
		this.loadingSpinner = new GifImageView(this.context);// 加载容器布局中的动画
		this.loadingSpinner
				.setImageResource(ResourceUtil.getDrawableId(context,
						"venvy_iva_sdk_loading_rotate_anim_img"));
		// 加载动画布局参数
		this.spinnerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);// 加载动画参数
		this.spinnerParams.gravity = Gravity.CENTER;
		this.loadingLayout.addView(this.loadingSpinner, this.spinnerParams);
		// The spinner rotates from construction on, not only while the loading layer is shown.
		this.loadingSpinner.startAnimation(AnimationUtil.createRotateAnimation());
		// 实例化顶部Banner图
		this.bannerImage = new GifImageView(this.context);
		this.bannerImage.setImageResource(ResourceUtil.getDrawableId(context,
				"venvy_iva_sdk_icon_vote_ad"));
		// 当前提问的标识布局
		this.goLayout = new FrameLayout(this.context);
		// Starts hidden so a card that has not been bound shows no badge.
		this.goLayout.setVisibility(View.INVISIBLE);
		// 加载到总容器中
		this.rootLayout.addView(this.loadingLayout, this.loadingParams);
		this.rootLayout.addView(this.contentLayout, this.contentParams);
		setUserIdLayout(this.rootLayout, this.rootParams);
	}

	/**
	 * Fills with one color and sets eight corner radii, which GradientDrawable reads as x,y pairs
	 * for top-left, top-right, bottom-right and bottom-left; a stroke width of 0 draws no border.
	 */
	private static GradientDrawable createBackground(int color, float[] corners) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);
		gradientDrawable.setCornerRadii(corners);
		gradientDrawable.setStroke(0, color);
		return gradientDrawable;
	}

	/**
	 * Builds the result list. Requires scale to be set, a vote result, and a title that is not
	 * null. animate turns on the slide-in of the bars.
	 */
	void buildResultView(CardItem adItem, boolean animate) {
		// Up to the option list, this lays out the same background, banner, badge, icon and title
		// as buildVoteView.
		VoteResult voteResult = adItem.getVoteResult();
		this.backgroundView = new GifImageView(this.context);
		this.backgroundView.setBackgroundColor(Color.parseColor("#1A1A1A"));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (211.0F * this.scale), -1);
		params.leftMargin = ((int) (15.0F * this.scale));
		params.topMargin = 0;
		params.gravity = (Gravity.LEFT | Gravity.TOP);
		this.contentLayout.addView(this.backgroundView, params);

		this.bannerParams = new FrameLayout.LayoutParams(
				(int) (210.0F * this.scale), (int) (84.0F * this.scale));
		this.bannerParams.leftMargin = ((int) (15.0F * this.scale));
		this.bannerParams.topMargin = 0;
		// bannerImage is one instance reused on every build; removeAllViews in bindAdItem detaches
		// it first, since addView throws if a view still has a parent.
		this.contentLayout.addView(this.bannerImage, this.bannerParams);

		this.goParams = new FrameLayout.LayoutParams((int) (60.0F * this.scale),
				(int) (24.0F * this.scale));
		this.goParams.gravity = (Gravity.RIGHT | Gravity.TOP);
		this.goParams.topMargin = ((int) (40.0F * this.scale));
		this.contentLayout.addView(this.goLayout, this.goParams);

		int strokeColor = Color.parseColor("#a3000000");
		GradientDrawable goBackground = new GradientDrawable();
		goBackground.setColor(strokeColor);
		int[] colors = { 127, 255, 0, 255 };
		float cornerRadius = DensityUtil.dpToPx(this.mContext,
				13.0F);
		float[] goCorners = { cornerRadius, cornerRadius, 0.0F, cornerRadius, 0.0F, cornerRadius,
				cornerRadius, cornerRadius };
		goBackground.setCornerRadii(goCorners);
		goBackground.setStroke(1, strokeColor);
		this.goLayout.setBackgroundDrawable(goBackground);

		this.goIcon = new GifImageView(this.context);
		this.goIcon.setImageResource(ResourceUtil.getDrawableId(this.context,
				"venvy_iva_sdk_icon_vote_on"));
		params = new FrameLayout.LayoutParams(
				(int) (this.scale * 10.0F), (int) (this.scale * 10.0F));
		params.rightMargin = ((int) (this.scale * 10.0F));
		params.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.goLayout.addView(this.goIcon, params);

		this.goText = new TextView(this.context);
		this.goText.setTextColor(Color.parseColor("#F0FFFFFF"));
		this.goText.setText("GO");
		params = new FrameLayout.LayoutParams((int) (30.0F * this.scale),
				(int) (23.0F * this.scale));
		params.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
		params.leftMargin = ((int) (10.0F * this.scale));
		this.goLayout.addView(this.goText, params);
		this.voteIcon = new GifImageView(this.context);
		this.voteIcon.setImageResource(ResourceUtil.getDrawableId(
				this.context, "venvy_iva_sdk_icon_vote"));
		params = new FrameLayout.LayoutParams(
				(int) (30.0F * this.scale), (int) (30.0F * this.scale));
		params.leftMargin = 0;
		params.topMargin = ((int) (this.scale * 69.0F));
		params.gravity = (Gravity.LEFT | Gravity.TOP);
		this.contentLayout.addView(this.voteIcon, params);

		String voteTitle = adItem.getTitle();
		this.titleView = new TextView(this.context);
		this.titleView.getPaint().setFakeBoldText(true);
		this.titleView.setText(voteTitle);
		this.titleView.setTextColor(Color.parseColor("#FFFFFF"));
		this.titleView.setMaxLines(2);
		this.titleView
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		params = new FrameLayout.LayoutParams(
				(int) (180.0F * this.scale), (int) (50.0F * this.scale));
		params.leftMargin = ((int) (32.0F * this.scale));
		params.topMargin = ((int) (100.0F * this.scale));
		params.gravity = (Gravity.LEFT | Gravity.TOP);
		this.contentLayout.addView(this.titleView, params);

		this.voteScroll = new ScrollView(this.context);
		this.voteScroll.setVerticalScrollBarEnabled(false);
		params = new FrameLayout.LayoutParams(
				(int) (210.0F * this.scale), (int) (230.0F * this.scale));
		params.leftMargin = ((int) (15.0F * this.scale));
		float voteTitleTopHeight;
		// Titles over 10 characters move the list to 150 units from the top instead of 130,
		// leaving room for the second line that the 50-unit title box allows.
		if (voteTitle.length() > 10) {
			voteTitleTopHeight = 150.0F;
		} else {
			voteTitleTopHeight = 130.0F;
		}
		params.topMargin = ((int) (this.scale * voteTitleTopHeight));
		this.contentLayout.addView(this.voteScroll, params);

		// 控制投票列表
		this.voteList = new LinearLayout(this.context);
		this.voteList.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.voteScroll.addView(this.voteList, listParams);

		int len = voteResult.getOptions().size();
		// Index of the option the user picked, read from the file named by prefsName; with no
		// stored value it is 0, so the first option is highlighted.
		int selectedIndex = this.mContext.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE)
				.getInt(this.voteKey, 0);
		int totalCount = 0;
		int maxCount = 0;
		int maxCountIndex = 0;
		// This first pass sums all counts and finds the largest, with a count that is not a number
		// taken as 0. Only a strictly larger count moves maxCountIndex, so ties keep the earliest:
		// counts 3, 5, 5 give index 1 and a total of 13, and all zeros leave index 0.
		for (int i = 0; i < len; i++) {
			int count = 0;
			try {
				count = Integer
						.parseInt(voteResult.getOptions()
								.get(i).getCount());
			} catch (Exception e) {
				// 解析失败时按0计
			}
			if (maxCount < count) {
				maxCount = count;
				maxCountIndex = i;
			}
			totalCount += count;
		}
		// 固定使用小数点格式，保证结果可被解析
		DecimalFormat format = new DecimalFormat(".000", new DecimalFormatSymbols(Locale.US));
		for (int i = 0; i < len; i++) {
			// Each option row is 60 units high; title, bar, percent and marker are placed inside
			// it by margins.
			FrameLayout layout = new FrameLayout(this.context);
			listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) (60.0F * this.scale));
			this.voteList.addView(layout, listParams);
			float share = 0.0F;
			// With no votes at all, share stays 0, which avoids dividing by zero; every bar then has
			// the 50-unit minimum width.
			if (totalCount != 0) {
				int count = 0;
				try {
					count = Integer.parseInt(voteResult
							.getOptions().get(i).getCount());
				} catch (Exception e) {
					// 解析失败时按0计
				}
				// Rounds the share to three decimals through text: 5 / 13 = 0.3846... formats as
				// ".385" and parses back to 0.385.
				share = Float.parseFloat(format.format((float) count
						/ totalCount));
			}

			// This local shadows the field titleView, which keeps holding the card title.
			TextView titleView = new TextView(this.context);
			titleView.getPaint().setFakeBoldText(true);
			titleView.setText(voteResult.getOptions().get(i)
					.getTitle());
			titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			titleView.setTextColor(Color.parseColor("#EAEAEA"));
			titleView.setLines(1);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
			// The picked option's title turns yellow; all others stay light grey.
			if (i == selectedIndex) {
				titleView.setTextColor(Color.parseColor("#FCEE21"));
			}
			params = new FrameLayout.LayoutParams(
					(int) (160.0F * this.scale), (int) (22.0F * this.scale));
			params.leftMargin = ((int) (7.0F * this.scale));
			params.topMargin = 0;
			params.gravity = (Gravity.LEFT | Gravity.TOP);
			layout.addView(titleView, params);

			ImageView bar = new ImageView(this.context);
			
			float[] outerRadis3 = {
					0.0F , 0.0F,
					this.scale * 15.0F, this.scale * 15.0F,
					this.scale * 15.0F, this.scale * 15.0F,
					0.0F , 0.0F};
			
			// The result bar is blue, rounded by 15 units on its right corners only, with a square
			// left edge.
			bar.setBackgroundDrawable(createBackground(Color.parseColor("#638DE0"), outerRadis3));
			// Bar width is 50 units plus up to 100 more for the share. For example, share 0.333 at
			// scale 2 gives (50 + 33.3) * 2 = 166 px.
			params = new FrameLayout.LayoutParams(
					(int) (((50.0F + share * 100.0F) * this.scale)),
					(int) (26.0F * this.scale));
			params.leftMargin = 0;
			params.topMargin = ((int) (this.scale * 22.0F));
			params.gravity = (Gravity.LEFT | Gravity.TOP);
			layout.addView(bar, params);

			if (animate) {
				// The bar starts shifted left by share * 80 units and slides into place over one
				// second. For example, share 0.5 at scale 2 starts 80 px to the left. A
				// MarkVotedRunnable is posted once for each option.
				Animation animation = new TranslateAnimation(
						(int) (0 - share * 80.0F * this.scale), 0, 0, 0);
				animation.setDuration(1000L);
				AnimationSet animationset = new AnimationSet(true);
				animationset.addAnimation(animation);
				animationset.setFillEnabled(true);
				bar.setAnimation(animationset);
				animationset.startNow();
				new Handler().postDelayed(new MarkVotedRunnable(this),
						1000L);
			}

			NumberCounterView percentView = new NumberCounterView(this.context);
			// Shows the share as a percent, so 0.385 becomes 38.5, counted up with the fast
			// duration.
			percentView.setValue(share * 100.0F);
			percentView.setFastDuration();
			percentView.start();
			percentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			percentView.setTextColor(Color.parseColor("#1A1A1A"));
			percentView.setLines(1);
			percentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
			params = new FrameLayout.LayoutParams(
					(int) (80.0F * this.scale), (int) (22.0F * this.scale));
			params.leftMargin = ((int) (7.0F * this.scale));
			params.topMargin = ((int) (25.0F * this.scale));
			params.gravity = (Gravity.LEFT | Gravity.TOP);
			layout.addView(percentView, params);

			ImageView checkImage = new ImageView(this.context);
			checkImage.setImageResource(ResourceUtil.getDrawableId(this.context,
					"venvy_iva_sdk_icon_dim"));
			params = new FrameLayout.LayoutParams(
					(int) (16.0F * this.scale), (int) (16.0F * this.scale));
			View measureView = titleView;
			// Both measure specs are UNSPECIFIED with size 0, so the measured width is the title's
			// full one-line text width, not the 160-unit box it is placed in.
			measureView.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
					View.MeasureSpec.makeMeasureSpec(0, 0));
			int width = measureView.getMeasuredWidth();
			// The marker sits 15 units right of where the title text ends; for example, a 100 px
			// title at scale 2 puts it at 130 px.
			params.leftMargin = ((int) (width
					+ 15.0F * this.scale));
			params.topMargin = ((int) (2.0F * this.scale));
			params.gravity = (Gravity.LEFT | Gravity.TOP);
			// Only the option with the most votes shows the marker; hidden markers use INVISIBLE
			// and so still take up their space.
			if (maxCountIndex != i) {
				checkImage.setVisibility(View.INVISIBLE);
			}
			layout.addView(checkImage, params);
		}
	}

	/**
	 * Builds the clickable form: the same header as the result view, then one 55-unit row per
	 * option with a black bar, a round button and the option title.
	 */
	private void buildVoteView(CardItem adItem) {
		VoteResult voteResult = adItem.getVoteResult();
		this.backgroundView = new GifImageView(this.context);
		this.backgroundView.setBackgroundColor(Color.parseColor("#1A1A1A"));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (211.0F * this.scale), -1);
		params.leftMargin = ((int) (15.0F * this.scale));
		params.topMargin = 0;
		params.gravity = (Gravity.LEFT | Gravity.TOP);
		this.contentLayout.addView(this.backgroundView, params);

		this.bannerParams = new FrameLayout.LayoutParams(
				(int) (210.0F * this.scale), (int) (84.0F * this.scale));
		this.bannerParams.leftMargin = ((int) (15.0F * this.scale));
		this.bannerParams.topMargin = 0;
		this.contentLayout.addView(this.bannerImage, this.bannerParams);

		this.goParams = new FrameLayout.LayoutParams((int) (60.0F * this.scale),
				(int) (24.0F * this.scale));
		this.goParams.gravity = (Gravity.RIGHT | Gravity.TOP);
		this.goParams.topMargin = ((int) (40.0F * this.scale));
		this.contentLayout.addView(this.goLayout, this.goParams);

		int strokeColor = Color.parseColor("#a3000000");
		GradientDrawable goBackground = new GradientDrawable();
		goBackground.setColor(strokeColor);
		int[] colors = { 127, 255, 0, 255 };
		float cornerRadius = DensityUtil.dpToPx(this.mContext, 13.0F);
		float[] goCorners = { cornerRadius, cornerRadius, 0.0F, cornerRadius, 0.0F, cornerRadius,
				cornerRadius, cornerRadius };
		goBackground.setCornerRadii(goCorners);
		goBackground.setStroke(1, strokeColor);
		this.goLayout.setBackgroundDrawable(goBackground);
		this.goIcon = new GifImageView(this.context);
		this.goIcon.setImageResource(ResourceUtil.getDrawableId(this.context,
				"venvy_iva_sdk_icon_vote_on"));
		params = new FrameLayout.LayoutParams(
				(int) (this.scale * 10.0F), (int) (this.scale * 10.0F));
		params.rightMargin = ((int) (this.scale * 10.0F));
		params.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.goLayout.addView(this.goIcon, params);

		this.goText = new TextView(this.context);
		this.goText.setTextColor(Color.parseColor("#F0FFFFFF"));
		this.goText.setText("GO");
		params = new FrameLayout.LayoutParams((int) (30.0F * this.scale),
				(int) (23.0F * this.scale));
		params.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
		params.leftMargin = ((int) (10.0F * this.scale));
		this.goLayout.addView(this.goText, params);
		this.voteIcon = new GifImageView(this.context);
		this.voteIcon.setImageResource(ResourceUtil.getDrawableId(
				this.context, "venvy_iva_sdk_icon_vote"));
		params = new FrameLayout.LayoutParams(
				(int) (30.0F * this.scale), (int) (30.0F * this.scale));
		params.leftMargin = 0;
		params.topMargin = ((int) (this.scale * 69.0F));
		params.gravity = (Gravity.LEFT | Gravity.TOP);
		this.contentLayout.addView(this.voteIcon, params);

		String voteTitle = adItem.getTitle();
		this.titleView = new TextView(this.context);
		this.titleView.getPaint().setFakeBoldText(true);
		this.titleView.setText(voteTitle);
		this.titleView.setTextColor(Color.parseColor("#FFFFFF"));
		this.titleView.setMaxLines(2);
		this.titleView
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		params = new FrameLayout.LayoutParams(
				(int) (180.0F * this.scale), (int) (50.0F * this.scale));
		params.leftMargin = ((int) (32.0F * this.scale));
		params.topMargin = ((int) (100.0F * this.scale));
		params.gravity = (Gravity.LEFT | Gravity.TOP);
		this.contentLayout.addView(this.titleView, params);

		this.voteScroll = new ScrollView(this.context);
		this.voteScroll.setVerticalScrollBarEnabled(false);
		params = new FrameLayout.LayoutParams(
				(int) (210.0F * this.scale), (int) (240.0F * this.scale));
		params.leftMargin = ((int) (15.0F * this.scale));

		float voteTitleTopHeight;
		if (voteTitle.length() > 10) {
			voteTitleTopHeight = 150.0F;
		} else {
			voteTitleTopHeight = 130.0F;
		}
		params.topMargin = ((int) (this.scale * voteTitleTopHeight));
		this.contentLayout.addView(this.voteScroll, params);

		// 控制投票列表
		this.voteList = new LinearLayout(this.context);
		this.voteList.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.voteScroll.addView(this.voteList, listParams);

		int len = voteResult.getOptions().size();

		for (int i = 0; i < len; i++) {
			FrameLayout layout = new FrameLayout(this.context);
			listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) (55.0F * this.scale));
			this.voteList.addView(layout, listParams);

			ImageView bar = new ImageView(this.context);
			// The form bar is rounded by 20 units on its top-left and bottom-left corners only.
			float[] outerRadis2 = { this.scale * 20.0F,
					this.scale * 20.0F, 0.0F, 0.0F, 0.0F,
					0.0F, this.scale * 20.0F,
					this.scale * 20.0F, };
			bar.setBackgroundDrawable(createBackground(Color.parseColor("#000000"), outerRadis2));
			params = new FrameLayout.LayoutParams(
					(int) (200.0F * this.scale), (int) (40.0F * this.scale));
			params.leftMargin = ((int) (15.0F * this.scale));
			params.topMargin = 0;
			params.gravity = (Gravity.LEFT | Gravity.TOP);
			layout.addView(bar, params);

			Button button = new Button(this.context);
			params = new FrameLayout.LayoutParams(
					(int) (20.0F * this.scale), (int) (20.0F * this.scale));
			params.leftMargin = ((int) (25.0F * this.scale));
			params.topMargin = ((int) (10.0F * this.scale));
			params.gravity = (Gravity.LEFT | Gravity.TOP);
			button.setBackgroundResource(ResourceUtil.getDrawableId(this.context,
					"venvy_iva_sdk_vote_btn_normal"));
			// A count that cannot be parsed becomes 0, so nextCount is then "1".
			int count = 0;
			try {
				count = Integer.parseInt(voteResult.getOptions()
						.get(i).getCount());
			} catch (Exception e) {
				// 解析失败时按0计
			}
			// The count this option would have after one more vote, taken when the form is built
			// and passed as text to both listeners.
			String nextCount = String.valueOf(count + 1);
			// The button and the bar each get a listener with the same arguments, so tapping
			// either one targets this option.
			button.setOnClickListener(new VoteClickListener(
					this, voteResult, i, button, adItem, nextCount));
			bar.setOnClickListener(new VoteOptionClickListener(this,
					voteResult, i, button, adItem, nextCount));
			layout.addView(button, params);

			TextView optionTitle = new TextView(this.context);
			optionTitle.getPaint().setFakeBoldText(true);
			optionTitle.setText(voteResult.getOptions().get(i)
					.getTitle());
			optionTitle.setTextColor(Color.parseColor("#EAEAEA"));
			optionTitle.setLines(1);
			optionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
			params = new FrameLayout.LayoutParams(
					(int) (160.0F * this.scale), (int) (22.0F * this.scale));
			params.leftMargin = ((int) (65.0F * this.scale));
			params.topMargin = ((int) (9.0F * this.scale));
			params.gravity = (Gravity.LEFT | Gravity.TOP);
			layout.addView(optionTitle, params);
		}
	}

	@Override
	public final void setTagId(String tagId) {
		super.setTagId(tagId);
		// prefsName follows the tag id, so the chosen option is stored in one preferences file per
		// tag.
		this.prefsName = (tagId);
	}

	@Override
	public final void onVoteEvent(VoteEvent event) {
		// All four must hold: hasVoted is true, the tag and item ids match this card, and the
		// event has one count per option; any other event is ignored.
		if (this.hasVoted
				&& event.getTagId().equals(this.prefsName)
				&& event.getItemId().equals(this.adItem.getId())
				&& (this.adItem.getVoteResult().getOptions().size() == event
						.getCounts().size())) {
			this.adItem.getVoteResult().setCounts(
					event.getCounts());
			// A Handler on the main looper runs the runnable on the UI thread, whichever thread
			// delivered the event.
			Handler handler = new Handler(this.mContext.getMainLooper());
			handler.post(new ClearAdViewRunnable(this));
		}
	}

	@Override
	public final void onDetached() {
		super.onDetached();
	}

	@Override
	public final void onAttached() {
		super.onAttached();
		// The new hidden badge replaces the field only; the old one stays in contentLayout until
		// the next rebuild clears it.
		this.goLayout = new FrameLayout(this.context);// 当前提问的标识布局
		this.goLayout.setVisibility(View.INVISIBLE);
		// new Handler() binds to the calling thread's looper; the rebind runs half a second after
		// attach.
		new Handler().postDelayed(new RebindVoteRunnable(this), 500L);
	}

	@Override
	public final void reportStats() {
		super.reportStats();
		// Stores the current time under the item id; bindAdItem reads it back to choose the result
		// view over the form.
		if (!TextUtils.isEmpty(this.mTagId)) {
			CacheStore.putLong(this.mContext, this.mTagId, this.mTagId,
					Long.valueOf(System.currentTimeMillis()));
		}
	}

	@Override
	public final void bindAdItem(CardItem adItem) {
		// Nothing is built until onSizeChanged has supplied a height, since every size depends on
		// scale; the layer switch at the end still runs.
		if ((this.height != 0)) {
			this.contentLayout.removeAllViews();
			this.clickUrl = null;
			if (adItem != null) {
				// Counts sent with the item, when there are any, replace the counts in its vote
				// result before building.
				if (adItem.getCounts().size() > 0) {
					adItem.getVoteResult().setCounts(adItem.getCounts());
				}

				this.adItem = adItem;

				this.mTagId = adItem.getId();
				this.voteKey = (adItem.getId() + "_vote");
				long lastVoteAt = CacheStore.getLong(this.mContext,
						this.mTagId, this.mTagId);
				Date lastVoteDate = new Date(lastVoteAt);
				Date now = new Date(System.currentTimeMillis());

				// Difference between the stored time and now, as computed by DateUtil; a stored 0
				// yields a date at the epoch.
				int secondsSinceVote = DateUtil.getDifference(lastVoteDate, now);
				boolean showResult = false;
				// No stored time, or a difference of 4800 or more, builds the form; a smaller
				// difference shows the results with animated bars. A time written by reportStats
				// therefore keeps the results on screen until that difference is reached.
				if ((lastVoteAt == 0) || secondsSinceVote >= 4800) {
					showResult = false;
				} else {
					showResult = true;
				}
				if (!showResult) {
					// TO BUILD VOTE VIEW
					this.buildVoteView(adItem);
					this.hasVoted = false;
				} else {
					// TO BUILD RESULT VIEW
					this.buildResultView(adItem, true);
				}
				List<AdResource> resources = adItem.getResources();
				// This reduces to at least two resources; the second one supplies the banner image
				// and its tracking URLs.
				if (((resources != null) && resources.size() > 0) && resources.size() >= 2) {
					String bannerUrl = resources.get(1).getUrl();
					if ((resources.get(1).getTracking() != null)
							&& !resources.get(1).getTracking().getUrl()
									.equals("")) {
						// Each tracking URL is pinged on its own new thread and is skipped when
						// its URL is empty.
						new Thread(new StatusUrlPinger(this,
								resources.get(1).getTracking().getUrl())).start();
					}
					if (resources.get(1).getExtraTracking() != null
							&& !resources.get(1).getExtraTracking().getUrl()
									.equals("")) {
						new Thread(new StatusUrlPinger(this,
								resources.get(1).getExtraTracking().getUrl())).start();
					}

					this.bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					this.bannerImage.setImageUrl(bannerUrl);
					// The click URL check below sets the badge's final visibility, whatever this
					// line does.
					this.goLayout.setVisibility(View.VISIBLE);
				}

				List<AdLink> links = adItem.getLinks();
				if ((links != null) && links.size() > 0) {
					this.clickUrl = links.get(0).getUrl();
				}
			}

			// The banner listener is set whether or not an item was given.
			this.bannerImage.setOnClickListener(new VoteBannerClickListener(this));

			if (!TextUtils.isEmpty(this.clickUrl)) {
				this.goLayout.setVisibility(View.VISIBLE);
				this.goLayout.setOnClickListener(new VoteGoClickListener(this));
			} else {
				this.goLayout.setVisibility(View.INVISIBLE);
			}
		}
		// Runs even when height is 0, so the content layer is then shown with nothing built.
		this.contentLayout.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Moves the option list right by 210 units, its own width, over one second.
	 */
	public final void startSlideAnimation() {
		Animation animation = new TranslateAnimation(0, this.scale * 210.0F,
				0, 0);
		animation.setDuration(1000L);
		AnimationSet animationset = new AnimationSet(true);
		animationset.addAnimation(animation);
		animationset.setFillEnabled(true);
		this.voteScroll.setAnimation(animationset);
		animationset.startNow();
	}

	@Override
	public final void onSizeChanged(float height) {
		this.height = height;
		// For example, height 750 gives scale 2, and each of the three layers becomes 450 px wide.
		this.scale = (this.height / 375.0F);
		this.rootParams.width = ((int) (225.0F * this.scale));
		this.rootLayout.setLayoutParams(this.rootParams);
		this.contentParams.width = ((int) (225.0F * this.scale));
		this.contentLayout.setLayoutParams(this.contentParams);
		this.loadingParams.width = ((int) (225.0F * this.scale));
		this.loadingLayout.setLayoutParams(this.loadingParams);
		// Shows the loading layer until the next bindAdItem switches the two layers back.
		this.contentLayout.setVisibility(View.INVISIBLE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		super.onDetached();
	}
}
