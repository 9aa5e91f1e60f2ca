/*
 * Renders one titled block of course cards inside a sectioned RecyclerView. Each row is drawn from
 * a list whose elements may be HotBean, SelBean or NewsBean, and the row's look and tap target are
 * chosen by that element's runtime type. The constructor's title decides the layout parameters,
 * the header icon and the More button's list type, and only the 私人订制 title gets a footer and an
 * empty-list placeholder row. getContentItemsTotal and onBindItemViewHolder share the isShow flag,
 * which records whether that placeholder is shown. Taps on rows, header buttons and the footer
 * open screens through ARouter paths or through explicit Intents on the stored Context.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.PersonaltailorActivity;
import com.meltelix.business.school.activity.ProblemActivity;
import com.meltelix.business.school.bean.HotBean;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.NewsBean;
import com.meltelix.business.school.bean.SelBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * T is not constrained. Rows are drawn only for HotBean, SelBean and NewsBean elements; an element
 * of any other type gets an empty title and a tap that does nothing.
 */
public class PrivateSection<T> extends Section {
    /**
     * Indexed directly by row position in binding and in tap handlers; replaced wholesale by
     * setData.
     */
    List<T> list;
    /**
     * Compared with equals in the constructor, in counting and in every bind method, so it must be
     * non-null.
     */
    String title;
    Context context;
    SectionedRecyclerViewAdapter adapter;
    /**
     * Together with the next two fields, holds the bean from the latest tap; each itemClick
     * variant overwrites its own field.
     */
    HotBean mHotBean;
    SelBean mSelBean;
    NewsBean newsBean;
    /**
     * Relative image path, set through setFooterImg. While it is null the footer binds without
     * loading an image.
     */
    private String footUrl;//底图
    /**
     * True only while the 私人订制 section has an empty list and is showing its single placeholder
     * row; written during both counting and binding.
     */
    private boolean isShow;
    /**
     * The Universal Image Loader singleton, fetched once in the constructor and reused for every
     * row and the footer.
     */
    private ImageLoader loader;
    /**
     * Supplies the display options for each displayImage call. The cast in the constructor
     * requires the application object to be a MyApplication.
     */
    MyApplication myApplication;

    /**
     * super must run first, so the title reaches the parent through the static getBuild before any
     * field is assigned.
     */
    public PrivateSection(Context context, String title, List<T> list, SectionedRecyclerViewAdapter adapter) {
        super(getBuild(title));
        this.title = title;
        this.list = list;
        this.context = context;
        this.adapter = adapter;
        loader = ImageLoader.getInstance();
        myApplication = (MyApplication) context.getApplicationContext();

    }

    /**
     * Both branches use the same item and header layouts. Only the 私人订制 title adds a footer
     * layout, and that is why getFooterViewHolder and onBindFooterViewHolder only ever see that
     * section.
     */
    private static SectionParameters getBuild(String title) {
        return title.equals("私人订制") ? new SectionParameters.Builder(R.layout.iten_curriculun_course)
                .headerResourceId(R.layout.header_curriculum)  // will call getHeaderViewHolder()
                .footerResourceId(R.layout.footer_curriculum) // will call getFooterViewHolder()
                .build() : new SectionParameters.Builder(R.layout.iten_curriculun_course)
                .headerResourceId(R.layout.header_curriculum)  // will call getHeaderViewHolder()
                .build();


    }

    //页面子条目数量
    @Override
    public int getContentItemsTotal() {
        // Example: 6 SelBean or NewsBean elements give 4 rows; 10 HotBean elements fall through to
        // the cap of 8; 3 HotBean elements give 3.
        if (list.size() > 0) {
            // The type is judged from element 0 only, so a list that mixes types is capped by
            // whichever type comes first.
            if (list.get(0) instanceof SelBean) {
                return list.size() < 4 ? list.size() : 4;
                //私人精选，超过4个不显示
            } else if (list.get(0) instanceof NewsBean) {
                return list.size() < 4 ? list.size() : 4;
            }
        } else {
            // An empty 私人订制 list still reports one row, so the placeholder image has a row to bind
            // into; any other empty section reports 0.
            if (title.equals("私人订制")) {
                isShow = true;
                return 1;
            } else {
                isShow = false;
            }
        }
        // Reached by non-empty lists of any type other than SelBean or NewsBean, and by empty
        // lists outside 私人订制, where it yields 0.
        return list.size() < 8 ? list.size() : 8;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * Reflects the last count or bind. It is only meaningful after the adapter has laid out this
     * section.
     */
    public boolean getIsShow() {

        return isShow;
    }

    //条目加载数据
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because getItemViewHolder always builds an ItemViewHolder.
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        //私人订制
        String name = "";
        if (title.equals("私人订制")) {
            // Set on every bind for this title, including rows where the image is then hidden.
            itemHolder.per_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(context, PersonaltailorActivity.class);

                    context.startActivity(intent);
                }
            });
            // This is the placeholder row reported by getContentItemsTotal. Returning here keeps
            // the code below from calling list.get on an empty list.
            if (list.size() == 0) {
                itemHolder.per_image.setVisibility(View.VISIBLE);
                isShow = true;
                return;
            } else {
                isShow = false;
                itemHolder.per_image.setVisibility(View.GONE);
            }
        } else {
            // Hidden explicitly, so a recycled holder from another section cannot keep the
            // placeholder visible.
            itemHolder.per_image.setVisibility(View.GONE);
        }
        //课程类型（分类里的课程）
        if (list.get(position) instanceof HotBean) {
            HotBean hotBean = (HotBean) list.get(position);
            name = hotBean.getHotName();

            // The default drawable is set before the asynchronous load, so a recycled view does
            // not show the previous row's picture while the new one loads.
            itemHolder.iv_icon.setImageResource(R.drawable.weichengg);
            String url = ((HotBean) list.get(position)).HotImg;
            // The view's tag is set to the same full URL that is handed to the loader.
            itemHolder.iv_icon.setTag("https://www.course-site.example/" + url);
            loader.displayImage("https://www.course-site.example/" + url, itemHolder.iv_icon, myApplication.getOptions());
            //设置访问量
            itemHolder.seeViews.setText(((HotBean) list.get(position)).getHotSeeViews() + "人已学习");
            // A switch on a String throws NullPointerException when the value is null, so Hotifree
            // must be set. Only "1" counts as free; any other value takes the paid branch.
            switch (((HotBean) (list.get(position))).Hotifree) {
                case "1"://免费课程

                    itemHolder.mainfei.setText("免费");

                    itemHolder.preferential_price.setVisibility(View.GONE);
                    itemHolder.now_price.setVisibility(View.GONE);
                    break;
                default://付费课程

                    // With no promotion id, only the base price shows. Example: HotMonye 99 puts
                    // ￥99 in preferential_price.
                    if (TextUtils.isEmpty(((HotBean) list.get(position)).promotionid)) {

                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.GONE);
                        itemHolder.preferential_price.setText("￥" + hotBean.getHotMonye());//钱
                    } else {//存在优惠券
                        // With a promotion id, both prices show. Example: HotLiteMonye 49 and
                        // HotMonye 99 put ￥49 in preferential_price and a struck-through ￥99 in
                        // now_price.
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.VISIBLE);

                        itemHolder.preferential_price.setText("￥" + hotBean.getHotLiteMonye());//钱
                        itemHolder.now_price.setText("￥" + hotBean.getHotMonye());//钱

                        // The strike flag is OR-ed into the existing paint flags, so the view's
                        // other flags are kept.
                        itemHolder.now_price.setPaintFlags(itemHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }


                    break;
            }
            //按类型显示图标：3 文本，5 音频，其余 视频
            if (((HotBean) list.get(position)).HotCourseType.equals("0")) {//课程
                // HotType 5 selects the xlb icon and 3 selects wenben. Every other value, for
                // example 1, selects bofang; all three cases show HotStates.
                switch ((((HotBean) list.get(position)).HotType)) {
                    case 5://音频
                        itemHolder.class_num.setText(((HotBean) list.get(position)).HotStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.xlb);
                        break;
                    case 3://文本
                        itemHolder.class_num.setText(((HotBean) list.get(position)).HotStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.wenben);
                        break;
                    default://播放
                        itemHolder.class_num.setText(((HotBean) list.get(position)).HotStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.bofang);
                        break;
                }

            } else {//套课
                // Example: Hotcoursecount 12 shows 12节课 with the kcp icon.
                itemHolder.class_num.setText(((HotBean) list.get(position)).Hotcoursecount + "节课");
                itemHolder.iv_type.setBackgroundResource(R.drawable.kcp);
            }
        }
        // Mirrors the HotBean block, reading SelImg, isfree, promotionid, SelMonye and
        // SelLiteMonye, SelCourseType, SelType and Selcoursecount.
        if (list.get(position) instanceof SelBean) {
            SelBean hotBean = (SelBean) list.get(position);
            name = hotBean.getSelName();
            itemHolder.iv_icon.setImageResource(R.drawable.weichengg);
            String url = ((SelBean) list.get(position)).SelImg;
            itemHolder.iv_icon.setTag("https://www.course-site.example/" + url);
            loader.displayImage("https://www.course-site.example/" + url, itemHolder.iv_icon, myApplication.getOptions());
            //设置访问量
            itemHolder.seeViews.setText(((SelBean) list.get(position)).getSelSeeViews() + "人已学习");
            switch (((SelBean) (list.get(position))).isfree) {
                case "1"://免费课程

                    itemHolder.mainfei.setText("免费");

                    itemHolder.preferential_price.setVisibility(View.GONE);
                    itemHolder.now_price.setVisibility(View.GONE);
                    break;
                default://付费课程

                    // Same rule as above: SelLiteMonye is the promotional price and SelMonye is
                    // the base price, which is struck through.
                    if (TextUtils.isEmpty(((SelBean) list.get(position)).promotionid)) {

                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.GONE);
                        itemHolder.preferential_price.setText("￥" + hotBean.getSelMonye());//钱
                    } else {//存在优惠券
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.VISIBLE);

                        itemHolder.preferential_price.setText("￥" + hotBean.getSelLiteMonye());//钱
                        itemHolder.now_price.setText("￥" + hotBean.getSelMonye());//钱

                        itemHolder.now_price.setPaintFlags(itemHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }


                    break;
            }
            //按类型显示图标：3 文本，5 音频，其余 视频
            if (((SelBean) list.get(position)).SelCourseType.equals("0")) {
                switch ((((SelBean) list.get(position)).SelType)) {
                    case 5://音频
                        itemHolder.class_num.setText(((SelBean) list.get(position)).SelStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.xlb);
                        break;
                    case 3://文本
                        itemHolder.class_num.setText(((SelBean) list.get(position)).SelStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.wenben);
                        break;
                    default://播放
                        itemHolder.class_num.setText(((SelBean) list.get(position)).SelStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.bofang);
                        break;
                }

            } else {//套课
                itemHolder.class_num.setText(((SelBean) list.get(position)).Selcoursecount + "节课");
                itemHolder.iv_type.setBackgroundResource(R.drawable.kcp);
            }
        }
        // Mirrors the HotBean block with NewsBean fields: newsIconUrl, newsViews, isfree,
        // promotionid, price and proprice, Courstype, types, states and courseConunts.
        if (list.get(position) instanceof NewsBean) {
            NewsBean hotBean = (NewsBean) list.get(position);
            name = hotBean.getNewsTitle();
            itemHolder.iv_icon.setImageResource(R.drawable.weichengg);
            String url = ((NewsBean) list.get(position)).newsIconUrl;
            itemHolder.iv_icon.setTag("https://www.course-site.example/" + url);
            loader.displayImage("https://www.course-site.example/" + url, itemHolder.iv_icon, myApplication.getOptions());
            //设置访问量
            itemHolder.seeViews.setText(((NewsBean) list.get(position)).newsViews + "人已学习");
            switch (((NewsBean) list.get(position)).isfree) {
                case "1"://免费课程

                    itemHolder.mainfei.setText("免费");
                    itemHolder.preferential_price.setVisibility(View.GONE);
                    itemHolder.now_price.setVisibility(View.GONE);

                    break;
                default://付费课程

                    // Here proprice is the promotional price and price is the base price, which is
                    // struck through when a promotion id exists.
                    if (TextUtils.isEmpty(((NewsBean) list.get(position)).promotionid)) {

                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.GONE);
                        itemHolder.preferential_price.setText("￥" + hotBean.price);//钱
                    } else {//存在优惠券
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.VISIBLE);

                        itemHolder.preferential_price.setText("￥" + hotBean.proprice);//钱
                        itemHolder.now_price.setText("￥" + hotBean.price);//钱

                        itemHolder.now_price.setPaintFlags(itemHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }


                    break;
            }
            //按类型显示图标：3 文本，5 音频，其余 视频
            if (((NewsBean) list.get(position)).Courstype.equals("0")) {
                switch ((((NewsBean) list.get(position)).types)) {
                    case 5://音频
                        itemHolder.class_num.setText(((NewsBean) list.get(position)).states);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.xlb);
                        break;
                    case 3://文本
                        itemHolder.class_num.setText(((NewsBean) list.get(position)).states);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.wenben);
                        break;
                    default://播放
                        itemHolder.class_num.setText(((NewsBean) list.get(position)).states);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.bofang);
                        break;
                }
            } else {//套课
                itemHolder.class_num.setText(((NewsBean) list.get(position)).courseConunts + "节课");
                itemHolder.iv_type.setBackgroundResource(R.drawable.kcp);
            }
        }

        // Sets the title from the same element type as the blocks above. An element of none of the
        // three types leaves it as the empty string.
        if (list.get(position) instanceof NewsBean) {
            name = ((NewsBean) list.get(position)).getNewsTitle();
        } else if (list.get(position) instanceof HotBean) {
            name = ((HotBean) list.get(position)).getHotName();
        } else if (list.get(position) instanceof SelBean) {
            name = ((SelBean) list.get(position)).getSelName();
        }
        itemHolder.tvItem.setText(name);
        // position is captured at bind time and indexes list directly. Any exception thrown by the
        // lookup or the navigation is caught and logged, so a failed tap does nothing else.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each handler re-reads list when the tap happens. After setData, a tap on an
                    // old row uses the new list's element at the same index.
                    if (list.get(position) instanceof HotBean) {
                        itemClick(position);
                    }
                    if (list.get(position) instanceof SelBean) {
                        itemClickSel(position);
                    }
                    if (list.get(position) instanceof NewsBean) {
                        itemClickNew(position);
                    }
                } catch (Exception e) {
                    // The failure is logged with its position and otherwise swallowed, so no
                    // screen opens.
                    Log.e("PrivateSection", "item click failed at position " + position, e);
                }


            }
        });
    }

    //热门推荐
    public void itemClick(int position) {
        // Keeps the tapped bean in mHotBean and fills an IntentData with its id, free flag, course
        // type and image. It then routes by HotCourseType and HotType.
        mHotBean = (HotBean) list.get(position);
        IntentData intentData = new IntentData();
        intentData.cid = mHotBean.getHotid();
        intentData.isfree = mHotBean.Hotifree;//是否免费
        intentData.coursetype = mHotBean.HotCourseType;
        intentData.newcoursesimgIcon = mHotBean.HotImg;
        // A null HotCourseType throws here; during a tap that exception is caught and logged by the
        // click handler.
        if (mHotBean.HotCourseType.equals("0")) {
            KLog.e("TAG", "我是课程" + mHotBean.HotCourseType);

            // Single-course routes all pass the id under course_id: 5 opens MusicCourseActivity, 3
            // opens TextCourseActivity, and any other value, for example 1, opens
            // VideoCourseActivity.
            switch (mHotBean.HotType) {
                case 5://音频
                    ARouter.getInstance()
                            .build("/module_course/MusicCourseActivity")
                            .withString("course_id", mHotBean.getHotid())
                            .navigation();

                    break;
                case 3://文本
                    ARouter.getInstance()
                            .build("/module_course/TextCourseActivity")
                            .withString("course_id", mHotBean.getHotid())
                            .navigation();
                    break;
                default://播放
                    KLog.e("我点击到了  在跳转视频课程");
                    ARouter.getInstance()
                            .build("/module_todo/VideoCourseActivity")
                            .withString("course_id", mHotBean.getHotid())
                            .navigation();
                    KLog.e(mHotBean.toString());
                    break;
            }

        } else {
            // Package routes pass the id under package_id instead: 5 opens MusicPackageActivity
            // and every other type opens VideoPackageActivity.
            if (mHotBean.HotType != 5) {
                ARouter.getInstance()
                        .build("/module_todo/VideoPackageActivity")
                        .withString("package_id", mHotBean.getHotid())
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/module_todo/MusicPackageActivity")
                        .withString("package_id", mHotBean.getHotid())
                        .navigation();
            }
        }
    }

    //私人精选
    public void itemClickSel(int position) {
        // Same routing as itemClick, keyed by getSelCid, SelCourseType and SelType. A null
        // SelCourseType throws, and during a tap the row's click handler logs that exception.
        mSelBean = (SelBean) list.get(position);
        IntentData intentData = new IntentData();
        intentData.cid = mSelBean.getSelCid();
        intentData.isfree = mSelBean.isfree;//是否免费
        intentData.coursetype = mSelBean.SelCourseType;
        intentData.newcoursesimgIcon = mSelBean.SelImg;
        // "0" means a single course, routed by SelType; any other value takes the package branch
        // below.
        if (mSelBean.SelCourseType.equals("0")) {
            KLog.e("TAG", "我是私人订制课程" + mSelBean.SelType);
            switch (mSelBean.SelType) {
                case 5://音频
                    KLog.e("我点击到了  SingleMusicActivity");
                    ARouter.getInstance()
                            .build("/module_course/MusicCourseActivity")
                            .withString("course_id", mSelBean.getSelCid())
                            .navigation();
                    break;
                case 3://文本
                    KLog.e("我点击到了  在跳转TextCourseActivity视频课程");
                    ARouter.getInstance()
                            .build("/module_course/TextCourseActivity")
                            .withString("course_id", mSelBean.getSelCid())
                            .navigation();
                    break;
                default://播放
                    KLog.e("我点击到了  在跳转视频课程" + mSelBean.SelType);
                    ARouter.getInstance()
                            .build("/module_todo/VideoCourseActivity")
                            .withString("course_id", mSelBean.getSelCid())
                            .navigation();
                    break;
            }
        } else {
            if (mSelBean.SelType != 5) {
                ARouter.getInstance()
                        .build("/module_todo/VideoPackageActivity")
                        .withString("package_id", mSelBean.getSelCid())
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/module_todo/MusicPackageActivity")
                        .withString("package_id", mSelBean.getSelCid())
                        .navigation();
            }
        }
    }

    //点击新闻时传递数据
    public void itemClickNew(int position) {
        // Same routing as itemClick, keyed by getCid, Courstype and types, with the bean kept in
        // newsBean.
        newsBean = (NewsBean) list.get(position);
        IntentData intentData = new IntentData();
        intentData.cid = newsBean.getCid();
        intentData.isfree = newsBean.isfree;//是否免费
        intentData.coursetype = newsBean.Courstype;
        intentData.newcoursesimgIcon = newsBean.newsIconUrl;
        if (newsBean.Courstype.equals("0")) {
            KLog.e("TAG", "我是私人ssssssssssssssssss订制课程" + newsBean.types);
            switch (newsBean.types) {
                case 5://音频
                    ARouter.getInstance()
                            .build("/module_course/MusicCourseActivity")
                            .withString("course_id", newsBean.getCid())
                            .navigation();
                    break;
                case 3://文本
                    ARouter.getInstance()
                            .build("/module_course/TextCourseActivity")
                            .withString("course_id", newsBean.getCid())
                            .navigation();
                    break;
                default://播放
                    ARouter.getInstance()
                            .build("/module_todo/VideoCourseActivity")
                            .withString("course_id", newsBean.getCid())
                            .navigation();
                    break;
            }
        } else {
            KLog.e("TAG", "kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk" + newsBean.types);
            // types 5 opens the music package screen; any other value opens the video package
            // screen, with the id passed under package_id.
            if (newsBean.types != 5) {
                ARouter.getInstance()
                        .build("/module_todo/VideoPackageActivity")
                        .withString("package_id", newsBean.getCid())
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/module_todo/MusicPackageActivity")
                        .withString("package_id", newsBean.getCid())
                        .navigation();
            }

        }
    }


    /**
     * Footer holder, created only for the 私人订制 section because only its parameters carry a footer
     * layout.
     */
    class FootHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private ImageView iv_problem;

        public FootHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            iv_problem = itemView.findViewById(R.id.iv_problem);
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FootHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

        // The cast holds because getHeaderViewHolder always builds a HeaderViewHolder.
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(title);
        // Compared against the R.string.private_ resource rather than a literal. Only a title
        // equal to that resource shows the divider and the setting control.
        if (title.equals(context.getString(R.string.private_))) {
            headerHolder.view_split.setVisibility(View.VISIBLE);
            headerHolder.iv_setting.setVisibility(View.VISIBLE);
        } else {
            headerHolder.view_split.setVisibility(View.GONE);
            headerHolder.iv_setting.setVisibility(View.GONE);
        }
        // Any title other than the two checked here gets the srdz_left icon.
        if (title.equals("热门推荐")) {
            headerHolder.iv_srdz.setImageResource(R.drawable.rmtj_left);
        } else if (title.equals("精选课程")) {
            headerHolder.iv_srdz.setImageResource(R.drawable.jxkc_left);
        } else {
            headerHolder.iv_srdz.setImageResource(R.drawable.srdz_left);
        }
        // The More button opens the same list screen with a type code: 2 for 热门推荐 and 1 for 精选课程.
        // Every other title sends code 0 and the title 私人订制, whatever the section's own title is.
        headerHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("热门推荐")) {
                    ARouter.getInstance()
                            .build("/module_course/CourseListActivity")
                            .withString("title", "热门推荐")
                            .withInt("course_type", 2)
                            .navigation();
                } else if (title.equals("精选课程")) {
                    ARouter.getInstance()
                            .build("/module_course/CourseListActivity")
                            .withString("title", "精选课程")
                            .withInt("course_type", 1)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/module_course/CourseListActivity")
                            .withString("title", "私人订制")
                            .withInt("course_type", 0)
                            .navigation();
                }
            }
        });
        // Bound on every header, even where the setting control was just hidden.
        headerHolder.iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonaltailorActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        // The parent's bind runs first, and then this section adds its own footer content.
        super.onBindFooterViewHolder(holder);
        // The title check keeps the FootHolder cast valid, since only this title builds a footer.
        if (title.equals("私人订制")) {
            FootHolder footHolder = (FootHolder) holder;

            // A path set after the footer was bound shows only when the footer is bound again.
            if (footUrl != null) {
                loader.displayImage("https://www.course-site.example/" + footUrl, footHolder.iv_problem, myApplication.getOptions());
            }
            footHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProblemActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Looks up the header's title, More button, setting control, left icon and divider once per
     * inflated header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView btnMore;
        private final TextView iv_setting;
        private final ImageView iv_srdz;
        private final View view_split;


        HeaderViewHolder(View view) {
            super(view);
            this.iv_srdz = view.findViewById(R.id.iv_srdz);
            this.tvTitle = view.findViewById(R.id.sub_title);
            this.btnMore = view.findViewById(R.id.text_more);
            this.iv_setting = view.findViewById(R.id.iv_setting);
            this.view_split = view.findViewById(R.id.view_split);

        }


    }

    /**
     * Caches the row's views once per inflated row. rootView is the whole row and receives the tap
     * listener.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView tvItem;
        private final ImageView iv_icon, iv_type;
        private final TextView seeViews, preferential_price, now_price, class_num;
        private final TextView mainfei;
        private final ImageView per_image;

        ItemViewHolder(View view) {
            super(view);
            rootView = view;
            this.tvItem = view.findViewById(R.id.tv_title);
            this.iv_icon = view.findViewById(R.id.iv_icon);
            this.iv_type = view.findViewById(R.id.iv_type);
            this.seeViews = view.findViewById(R.id.seeViews);
            this.preferential_price = view.findViewById(R.id.preferential_price);
            this.now_price = view.findViewById(R.id.now_price);
            this.class_num = view.findViewById(R.id.class_num);
            this.mainfei = view.findViewById(R.id.mainfei);
            this.per_image = view.findViewById(R.id.per_image);
        }
    }

    /**
     * Takes a raw List with no element check. Counting, binding and tap handling read the new list
     * from then on.
     */
    public void setData(List datas) {
        this.list = datas;
    }

    /**
     * Plain pair of name and category strings with getters and setters.
     */
    public static class Movie {
        String name;
        String category;

        public Movie(String name, String category) {
            this.name = name;
            this.category = category;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    /**
     * Stores a path relative to the image host; onBindFooterViewHolder adds the host prefix when
     * it loads the image.
     */
    public void setFooterImg(String url) {

        this.footUrl = url;
    }
}
