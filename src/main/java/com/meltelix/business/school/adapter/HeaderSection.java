/*
 * Builds the top section of a sectioned RecyclerView: a header with a search box, shortcut entries
 * and an auto-scrolling banner ViewPager, plus one empty content row. On the first header bind,
 * bannerViewPage turns the banner list into pages, dots and background frames, hands them to the
 * pager and moves it to a starting page. A java.util.Timer then advances the pager every 3 seconds
 * on the UI thread. Each page change lights the matching dot, repaints the header in that banner's
 * colour code, stores the code through ShareColorId and posts a ColorEvent on EventBus. The pager,
 * timer, context, colour list and last position are static, so all instances share them and the
 * last bind or construction wins.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ComExchangeActivity;
import com.meltelix.business.school.activity.CommentActivity;
import com.meltelix.business.school.activity.HtmlActivit;
import com.meltelix.business.school.activity.LecturerActivity;
import com.meltelix.business.school.activity.MainActivity;
import com.meltelix.business.school.activity.MianFeiActivity;
import com.meltelix.business.school.activity.ProblemActivity;
import com.meltelix.business.school.activity.SearchActivity;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.BannerBean;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.FlexibleRoundedBitmapDisplayer;
import com.meltelix.business.school.utils.ShareColorId;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.RoundImageView;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class HeaderSection extends Section {

    /**
     * Item section internal class.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public ItemHolder(View rootView) {
            super(rootView);
            AutoUtils.autoSize(rootView);
            this.rootView = rootView;
        }
    }

    /**
     * Last tab position passed to getPos; only 0 makes getPos re-apply the banner colour.
     */
    public static int tabPos = 0;
    /**
     * Colour codes of the banners in banner order, rebuilt by bannerViewPage; its size is the
     * modulus that maps pager positions to banners, and an empty entry means white.
     */
    static List<String> arryColor = new LinkedList<>();

    private static ViewPager viewPager;
    private List imageUrls;
    private boolean isInit;
    private String title;
    private FrameLayout mLayout;
    private List<Bitmap> bitmaps;
    List<ImageView> dotViewsList;
    List<FrameLayout> dotViewsLists;
    private ImageLoader imageLoader = ImageLoader.getInstance();



    static Timer mTimer;
    /**
     * Banner index of the last selected page, kept so getPos and setFirstLocation can re-broadcast
     * the current colour without a page change.
     */
    private static int previousPosition = 0;
    /**
     * Set by every constructor call and read by all listeners and by the timer task; initRunnable
     * casts it to MainActivity, so the section must be created with that activity.
     */
    private static Context mContext;




    /**
     * imageUrls is expected to hold BannerBean objects, because the first header bind passes it to
     * bannerViewPage as a List<BannerBean>; nothing is built until the header is bound.
     */
    public HeaderSection(final Context context, final String title, final List imageUrls) {
        // call constructor with layout resources for this Section header and items
        super(new SectionParameters.Builder(R.layout.item_null)
                .headerResourceId(R.layout.header_tab01_item)
                .build());

        this.title = title;
        mContext = context;
        this.imageUrls = imageUrls;

    }

    /**
     * Records the tab and, for tab 0, re-applies the current banner colour: the only banner when
     * there is one, otherwise the one at previousPosition. The colour list must already be filled
     * when this runs.
     */
    public static void getPos(int position) {
        tabPos = position;
        if (tabPos == 0) {
            if (arryColor.size() == 1) {
                ShareColorId.getInstance(mContext).addColor(arryColor.get(0));
                EventBus.getDefault().post(new Event.ColorEvent(arryColor.get(0)));
            } else {
                ShareColorId.getInstance(mContext).addColor(arryColor.get(previousPosition));
                EventBus.getDefault().post(new Event.ColorEvent(arryColor.get(previousPosition)));
            }
        }

    }

    @Override
    public int getContentItemsTotal() {
        // Exactly one content row, so the section always shows its header with a single item_null
        // row beneath it.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // return a custom instance of ViewHolder for the items of this section
        return new ItemHolder(view);
    }


    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    }


    @Override
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindEmptyViewHolder(holder);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderSection.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        HeaderSection.HeaderViewHolder headerViewHolder = (HeaderSection.HeaderViewHolder) holder;
        // The pager and frame references are refreshed on every bind because the static timer task
        // reads viewPager; the pages themselves are built only on the first bind.
        viewPager = headerViewHolder.viewPager;
        mLayout = headerViewHolder.FragId;
        if (!isInit) {

            bannerViewPage(headerViewHolder, imageUrls);

            // A cancelled java.util.Timer accepts no new tasks, so an old timer is cancelled and
            // replaced before initRunnable schedules on it; this also keeps a second scroll task
            // from running alongside the first.
            if (mTimer == null) {
                mTimer = new Timer();
            } else {
                mTimer.cancel();
                mTimer = new Timer();
            }
            initRunnable();
            isInit = true;
        }

    }

    /**
     * Cancels the shared timer; scrolling resumes only through startTimer or a first bind, since
     * both create a fresh Timer.
     */
    public static void stopTimer() {
        mTimer.cancel();
    }

    /**
     * Uses the same create-or-replace step as the first bind before scheduling, so calling it
     * twice still leaves one scroll task.
     */
    public static void startTimer() {

        if (mTimer == null) {
            mTimer = new Timer();
        } else {
            mTimer.cancel();
            mTimer = new Timer();
        }
        initRunnable();
    }


    /**
     * Finds the header views and wires the clicks once per holder: search opens SearchActivity,
     * imEewei posts MyZxEvent, the three shortcut rows open their activities, and model opens
     * ComExchangeActivity only when DvAppUtil reports a network, otherwise it shows a toast.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        private TextView world_shopping_search_input;
        private ImageView imEewei;
        private final LinearLayout LL_SOU;
        private final FrameLayout FragId;
        private final ViewPager viewPager;
        private final LinearLayout dotLayout;
        private RelativeLayout jieshao;
        private RelativeLayout lecturer;
        private RelativeLayout enterprise;
        private RelativeLayout model;

        HeaderViewHolder(View rootView) {
            super(rootView);
            AutoUtils.autoSize(rootView);

            this.rootView = rootView;

            world_shopping_search_input = (TextView) rootView.findViewById(R.id.world_shopping_search_input);
            world_shopping_search_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    mContext.startActivity(intent);
                }
            });
            imEewei = (ImageView) rootView.findViewById(R.id.imEewei);

            LL_SOU = (LinearLayout) rootView.findViewById(R.id.LL_SOU);
            FragId = (FrameLayout) rootView.findViewById(R.id.FragId);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
            dotLayout = (LinearLayout) rootView.findViewById(R.id.dotLayout);

            jieshao = (RelativeLayout) rootView.findViewById(R.id.jieshao_rl);
            lecturer = (RelativeLayout) rootView.findViewById(R.id.lecturer);
            enterprise = (RelativeLayout) rootView.findViewById(R.id.enterprise);
            model = (RelativeLayout) rootView.findViewById(R.id.model);

            imEewei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(
                            new Event.MyZxEvent()
                    );
                }
            });
            enterprise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ProblemActivity.class);
                    mContext.startActivity(intent);
                }
            });
            lecturer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LecturerActivity.class);
                    mContext.startActivity(intent);
                }
            });
            jieshao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MianFeiActivity.class);
                    mContext.startActivity(intent);
                }
            });

            model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DvAppUtil.isNetworkAvailable(mContext)) {
                        ToastUtil.show(mContext, "请检查您的网络设置");
                    } else {
                        Intent intent = new Intent(mContext, ComExchangeActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });


        }
    }


    public void setData(List imageUrls) {
        // Only the reference is replaced and isInit stays set, so pages already built are kept.
        // The dot handling in onPageSelected keeps using the banner count that was built.
        this.imageUrls = imageUrls;
    }

    /**
     * 微信授权
     */
    public void loginToWeiXin() {
        // Creates and registers the WeChat API with this app id, then sends a snsapi_userinfo
        // authorization request only when the WeChat app is installed; otherwise it shows a short
        // toast.
        final String app_id = "YOUR_WECHAT_APP_ID";    //微信开放平台申请到的app_id
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(mContext, app_id, false);
        wxAPI.registerApp(app_id);
        /*
         * 判断用户是否安装微信，若已安装则走微信登录
         */
        if (wxAPI != null && wxAPI.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxAPI.sendReq(req);
        } else {
            Toast.makeText(mContext, "用户未安装微信", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 根据轮播数据构建轮播页面
     */
    private void bannerViewPage(final HeaderViewHolder holder, List<BannerBean> bannerBeanList) {

        // arryColor is rebuilt from the banners' colour codes before anything else, since the
        // single-banner branch, onPageSelected and setFirstLocation all index into it.
        viewPager = holder.viewPager;
        List<View> views = new ArrayList<View>(bannerBeanList.size());
        arryColor.clear();
        views.clear();
        for (int i = 0; i < bannerBeanList.size(); i++) {
            arryColor.add(bannerBeanList.get(i).colorCode);
        }
        // With one banner, setFirstLocation does not jump the pager, so the colour is applied and
        // broadcast here. An empty code falls back to white; Color.parseColor throws on a malformed one.
        if (bannerBeanList.size() == 1) {
            int color = arryColor.get(0).isEmpty() ? mContext.getResources().getColor(R.color.white) : Color.parseColor(arryColor.get(0));
            holder.FragId.setBackgroundColor(color);
            holder.LL_SOU.setBackgroundColor(color);
            ShareColorId.getInstance(mContext).addColor(arryColor.get(0));
            EventBus.getDefault().post(new Event.ColorEvent(arryColor.get(0)));
        }
        // One page per banner: a LinearLayout holding a RoundImageView that shows the abcviewpager
        // drawable until setRoundedImage loads the banner image with radius 5 and margin 15,
        // falling back to weichengg.
        for (int i = 0; i < bannerBeanList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            RoundImageView imagemageButtonNIten = new RoundImageView(mContext);
            imagemageButtonNIten.setImageResource(R.drawable.abcviewpager);

                Drawable drawable = mContext.getDrawable(R.drawable.abcviewpager);

                imagemageButtonNIten.setBackground(drawable);
            imagemageButtonNIten.setScaleType(ImageView.ScaleType.CENTER_CROP);

            setRoundedImage(bannerBeanList.get(i).imgUrl, 5, 15, R.drawable.weichengg, imagemageButtonNIten);

            linearLayout.addView(imagemageButtonNIten, params3);

            setBannerClick(bannerBeanList.get(i),imagemageButtonNIten);
            views.add(linearLayout);

        }

        // 只有两张时再复制一组页面，保证循环滑动
        if (bannerBeanList.size() == 2) {
            // The copies take positions 2 and 3, and i % 2 maps them back to banners 0 and 1, so
            // the pager holds 4 pages while dots and colours still count 2.
            for (int i = bannerBeanList.size(); i < (bannerBeanList.size() * 2); i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


                RoundImageView imagemageButtonNIten = new RoundImageView(mContext);
                imagemageButtonNIten.setImageResource(R.drawable.abcviewpager);

                    Drawable drawable = mContext.getDrawable(R.drawable.abcviewpager);

                    imagemageButtonNIten.setBackground(drawable);
                imagemageButtonNIten.setScaleType(ImageView.ScaleType.CENTER_CROP);


                int poss = i % bannerBeanList.size();
                setRoundedImage(bannerBeanList.get(poss).imgUrl, 5, 15, R.drawable.weichengg, imagemageButtonNIten);

                linearLayout.addView(imagemageButtonNIten, params3);
                setBannerClick(bannerBeanList.get(poss),imagemageButtonNIten);
                views.add(linearLayout);
            }
        }
        // Dots and background frames are sized from imageUrls, which on the bind path is the same
        // list as bannerBeanList, so they count real banners and not the copied pages.
        addPoint(holder.dotLayout);
        addBac(holder.FragId);
        setPagerAdapter(holder, viewPager, views, true);
    }


    /**
     * 圆角模式
     */
    public GradientDrawable getRoundRectDrawable(int cor, int color, boolean isSolid, int strokeWidth) {

        // GradientDrawable takes eight radii, an x and y pair for each corner, so every corner
        // gets cor. A solid drawable is filled with color and has no stroke; otherwise it is
        // transparent with a stroke of strokeWidth in color.
        float[] cors = {cor, cor, cor, cor, cor, cor, cor, cor};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(cors);
        drawable.setColor(isSolid ? color : Color.TRANSPARENT);
        drawable.setStroke(isSolid ? 0 : strokeWidth, color);
        return drawable;
    }


    /**
     * 设置圆角图片
     */
    public void setRoundedImage(String url, int roundedRadius, int roundedMargin, int roundedResImg, ImageView imageView) {


        // The placeholder resource is shown while loading, for an empty URI and on failure;
        // results are cached in memory and on disk and drawn through
        // FlexibleRoundedBitmapDisplayer with the given radius and margin.
        ImageLoader.getInstance().displayImage(url,imageView,
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(roundedResImg)
                        .showStubImage(roundedResImg)
                        .showImageForEmptyUri(roundedResImg)
                        .showImageOnFail(roundedResImg).cacheInMemory()
                        .cacheOnDisc().displayer(new FlexibleRoundedBitmapDisplayer(roundedRadius, roundedMargin))
                        .build());
    }

    /**
     * 设置轮播图点击跳转
     */
    private void setBannerClick(final BannerBean o, ImageView img) {
        // Dispatches on belongType when the image is tapped; a non-numeric belongType makes
        // Integer.parseInt throw, and values outside 1 to 6 do nothing.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = Integer.parseInt(o.belongType);
                IntentData intentData = new IntentData();
                intentData.newcoursesimgIcon = o.imgUrl;
                switch (type) {

                    // Single courses route to their screen with belongId; a mediaType other than
                    // 2, 3 or 5 opens nothing.
                    case 1:
                        // mediaType：2 视频课程，3 文章课程，5 音频课程
                        if (o.mediaType.equals("2")){
                            KLog.e("TAG", "我是BAnner跳转" + o.belongId);
                            ARouter.getInstance().build("/module_todo/VideoCourseActivity")
                                    .withString("course_id", o.belongId)
                                    .navigation();
                        }
                        if (o.mediaType.equals("3")){
                            ARouter.getInstance().build("/module_course/TextCourseActivity")
                                    .withString("course_id", o.belongId)
                                    .navigation();

                        }
                        if (o.mediaType.equals("5")){
                            ARouter.getInstance().build("/module_todo/MusicPackageActivity")
                                    .withString("package_id", o.belongId)
                                    .navigation();
                        }



                        break;
                    case 2:

                        // Types 2 and 3 both open CommentActivity with different keys: type 2
                        // sends detailid and type "1", type 3 sends cid, type "2", the image and
                        // the title.
                        Intent intent2 = new Intent(mContext, CommentActivity.class);
                        intent2.putExtra("detailid", o.belongId);
                        intent2.putExtra("type", "1");
                        mContext.startActivity(intent2);

                        break;
                    case 3:
                        Intent intent3 = new Intent(mContext, CommentActivity.class);
                        intent3.putExtra("cid", o.belongId);
                        intent3.putExtra("type", "2");
                        intent3.putExtra("img", o.imgUrl);
                        intent3.putExtra("title", o.title);
                        mContext.startActivity(intent3);
                        break;

                    case 4:
                        // Type 4 opens linkUrl in HtmlActivit without the user check that type 6
                        // makes.
                        Intent intent4 = new Intent(mContext, HtmlActivit.class);
                        intent4.putExtra("url", o.linkUrl);
                        mContext.startActivity(intent4);
                        break;
                    case 5:
                        // Packages: mediaType 2 opens the video package screen and 5 the audio
                        // one, both keyed by package_id; any other mediaType opens nothing.
                        if (o.mediaType.equals("2")){
                            ARouter.getInstance().build("/module_todo/VideoPackageActivity")
                                    .withString("package_id", o.belongId)
                                    .navigation();
                        }
                        if (o.mediaType.equals("5")){
                            ARouter.getInstance().build("/module_todo/MusicPackageActivity")
                                    .withString("package_id", o.belongId)
                                    .navigation();
                        }


                        break;
                    case 6:

                        // Type 6 opens the link when a user id is stored; with no user id it
                        // starts WeChat login only if no WeChat type is stored either, and
                        // otherwise still opens the link.
                        if (ShareUserInfo.getInstance(mContext).getUserId() != null) {
                            Intent intent = new Intent(mContext, HtmlActivit.class);
                            intent.putExtra("url", o.linkUrl);
                            mContext.startActivity(intent);
                        } else if (ShareUserInfo.getInstance(mContext).getUserWXType() == null) {
                            //去登录
                            loginToWeiXin();
                        } else {
                            Intent intent = new Intent(mContext, HtmlActivit.class);
                            intent.putExtra("url", o.linkUrl);
                            mContext.startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 背景视图
     */
    private void addBac(FrameLayout frameLayout) {
        // Clearing first keeps a rebuild from stacking frames; one empty FrameLayout is added per
        // banner and kept in dotViewsLists.
        frameLayout.removeAllViews();
        dotViewsLists = new ArrayList<>();
        //循环加入背景视图
        for (int i = 0; i < imageUrls.size(); i++) {
            FrameLayout imageView = new FrameLayout(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            frameLayout.addView(imageView, params);
            dotViewsLists.add(imageView);
        }
    }

    /**
     * Points
     */
    private void addPoint(LinearLayout linearLayout) {
        // One dot per banner with 4 px side margins; the first dot gets the highlighted
        // juxingbaise background to match the starting page.
        linearLayout.removeAllViews();
        dotViewsList = new ArrayList<>();
        //循环加入点视图
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 4;
            params.rightMargin = 4;
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.juxingbaise);
            } else {
                imageView.setBackgroundResource(R.drawable.juxingtrant);
            }
            linearLayout.addView(imageView, params);
            dotViewsList.add(imageView);
        }
    }


    /**
     * 将视图给ViewPage
     */
    private void setPagerAdapter(final HeaderViewHolder holder, ViewPager viewPager, List<View> views, boolean isAuto) {
        // Installs the pages in a GuidePageAdapter and gives the pager focus; the page listener is
        // attached before setFirstLocation, so any page change that call causes reaches
        // onPageSelected.
        GuidePageAdapter mGuidePageAdapter = new GuidePageAdapter();
        mGuidePageAdapter.setPageViews(views, true);
        viewPager.setAdapter(mGuidePageAdapter);
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Maps the pager position to a banner index; with two banners and four pages,
                // position 3 gives 3 % 2 = 1, the second banner.
                int currentIndex = arg0 % arryColor.size();

                // Highlights the dot at that index and sets every other dot to juxingtouminga.
                for (int i = 0; i < dotViewsList.size(); i++) {
                    if (i == currentIndex) {
                        dotViewsList.get(currentIndex).setBackgroundResource(R.drawable.juxingbaise);
                    } else {
                        dotViewsList.get(i).setBackgroundResource(R.drawable.juxingtouminga);
                    }
                }
                int pos = currentIndex % arryColor.size();

                // Stored so getPos and setFirstLocation can replay this colour later; the colour
                // is saved and broadcast before the views are repainted.
                previousPosition = pos;
                ShareColorId.getInstance(mContext).addColor(arryColor.get(pos));
                EventBus.getDefault().post(
                        new Event.ColorEvent(arryColor.get(pos))
                );

                // An empty code paints the frame and search bar white; any other code must be
                // accepted by Color.parseColor, such as #RRGGBB, or it throws.
                if (arryColor.get(pos).isEmpty()) {
                    holder.FragId.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    holder.LL_SOU.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.FragId.setBackgroundColor(Color.parseColor(arryColor.get(pos)));
                    holder.LL_SOU.setBackgroundColor(Color.parseColor(arryColor.get(pos)));
                }
            }
        });
        setFirstLocation(holder);

    }

    private void setFirstLocation(final HeaderViewHolder holder) {

        // With one banner the pager does not move, so the colour is applied here directly; with no
        // banners nothing happens.
        if (arryColor.size() == 1) {
            EventBus.getDefault().post(
                    new Event.ColorEvent(arryColor.get(0))
            );
            ShareColorId.getInstance(mContext).addColor(arryColor.get(0));
            int color = arryColor.get(0).isEmpty() ? mContext.getResources().getColor(R.color.white) : Color.parseColor(arryColor.get(0));
            holder.FragId.setBackgroundColor(color);
            holder.LL_SOU.setBackgroundColor(color);
        } else if (arryColor.size() > 1) {
            // Starts near the middle of the int range on a multiple of the banner count, so the
            // starting page maps to banner 0: with 4 banners, 1073741823 % 4 = 3 and the pager is
            // asked for page 1073741820.
            int position = Integer.MAX_VALUE / 2;
            int currentItem = position - position % imageUrls.size();
            viewPager.setCurrentItem(currentItem);

            // Re-broadcasts the colour at previousPosition, which holds whatever onPageSelected
            // last stored, possibly from an earlier build.
            ShareColorId.getInstance(mContext).addColor(arryColor.get(previousPosition));
            EventBus.getDefault().post(new Event.ColorEvent(arryColor.get(previousPosition)));
        }

    }


    /**
     * 初始化滚动线程
     */
    public static void initRunnable() {
        // The task runs on the timer thread and hands each page change to the MainActivity UI
        // thread; mTimer must already exist when this is called.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        int currentItem = viewPager.getCurrentItem();
                        // Advances one page and wraps from the adapter's last page back to 0, for
                        // example from page 3 of 4 back to page 0.
                        if (currentItem == viewPager.getAdapter().getCount() - 1) {
                            currentItem = 0;
                        } else {
                            currentItem++;
                        }
                        viewPager.setCurrentItem(currentItem);
                    }
                });

            }
        }, 3000, 3000);//异步任务，3000为第一次执行延时时间，3000为之后每次执行间隔时间。
    }


}
